package idd.voip.member;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import idd.voip.basic.BasicActivity;
import idd.voip.widget.LJWebView;

import elrefen.voip.main.R;

/**
 * This class is the item detail activity for the member messages. It shows the
 * specific content of a message item in a WebView.
 * 
 */
public class MemberDetailActivity extends BasicActivity {

	private String url;
	private LJWebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_smg_activity);

		// this activity is invoked by other activities with the URL as extra
		// info in the extra bundle of the intent object
		if (getIntent() != null) {
			// Callers must put the page address under the extra key "url"; it is what loadUrl
			// opens below.
			url = getIntent().getExtras().getString("url");
		}

		// set webview specs
		webView = (LJWebView) findViewById(R.id.web_view);
		webView.setProgressStyle(LJWebView.Horizontal);
		webView.setBarHeight(8);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);
		webView.setSupportZoom(true);
		webView.setBuiltInZoomControls(true);
		webView.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every opening fetch the page from the network rather than from the
		// cache.
		webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setBuiltInZoom(false);
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.loadUrl(url);
	}

	// the back key navigates back inside the webview while it has history.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the web view has history to return to; otherwise the key
		// goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.isCanGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
