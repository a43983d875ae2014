/*
 * Layout that wraps a WebView it creates itself and forwards settings, loading and back navigation
 * to it. The progress style, bar height and a flag for whether the bar has been added live in
 * package fields, for ProgressWebChromeClient to read while pages load.
 */
package idd.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import idd.app.util.SigbitAppUtil;

/**
 * Holds a WebView filling this layout. ProgressWebChromeClient lays a progress bar of
 * progressBarHeight over its top while a page loads.
 */
public class LJWebView extends FrameLayout {

	/**
	 * Value of progressStyle for a horizontal bar; it is the default.
	 */
	public static final int Horizontal = 1;

	Context context;
	int progressStyle = Horizontal;
	ProgressBar progressBar;
	/**
	 * Starts false because no bar is in the layout until a page loads.
	 */
	boolean progressBarAdded = false;
	/**
	 * In pixels. It stays 0 until setBarHeight is called.
	 */
	int progressBarHeight;
	private WebView webView;

	/**
	 * Only the XML-inflation constructor exists, so the view must come from a layout file.
	 */
	public LJWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		webView = new WebView(context);
		// -1 for both sizes is MATCH_PARENT, so the WebView fills this layout.
		addView(webView, -1, -1);
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
	}

	public void setProgressStyle(int style) {
		progressStyle = style;
	}

	/** The height is in dp. */
	public void setBarHeight(int height) {
		// Converted to pixels once with this view's context; the bar uses the stored pixel value.
		progressBarHeight = SigbitAppUtil.dpTopx(context, height);
	}

	public void setUseWideViewPort(boolean use) {
		webView.getSettings().setUseWideViewPort(use);
	}

	public void setSupportZoom(boolean support) {
		webView.getSettings().setSupportZoom(support);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		webView.getSettings().setBuiltInZoomControls(enabled);
	}

	/** Shows or hides the on-screen zoom buttons; pinch zoom follows setBuiltInZoomControls. */
	public void setBuiltInZoom(boolean display) {
		webView.getSettings().setDisplayZoomControls(display);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		webView.getSettings().setJavaScriptEnabled(enabled);
	}

	public void setCacheMode(int mode) {
		webView.getSettings().setCacheMode(mode);
	}

	public void setWebViewClient(WebViewClient client) {
		webView.setWebViewClient(client);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * True when the WebView has an earlier page in its history, which lets a back key call goBack
	 * instead of leaving.
	 */
	public boolean isCanGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}
}
