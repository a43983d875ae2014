/*
 * Keeps link navigation inside the given WebView: each tapped URL is logged, loaded in that same
 * view, and reported as handled by returning true.
 */
package idd.voip.member;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

	final MemberDetailActivity activity;

	DetailWebViewClient(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("跳的URL =" + url);
		view.loadUrl(url);
		return true;
	}
}
