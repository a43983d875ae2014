/*
 * Checks how the shop screen's web view reacts to page events by calling its WebViewClient
 * callbacks directly and reading back what the ShadowWebView recorded. A page start hides the
 * frame, a finish shows it again, and a load error replaces the page with the screen's own HTML.
 * The second test hands the screen a page of the shop's own server and then waits for that server
 * check to decide what the frame shows.
 */
package idd.voip.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import elrefen.voip.main.R;
import idd.voip.AppTestSupport;
import idd.voip.widget.LJWebView;

public class OnlineShopActivityTest extends AppTestSupport {

	@Test
	public void loadsItsPageAndShowsItsOwnErrorPage() {
		loggedIn("13800000601", "pw0601", 5);
		String page = server.base + "/files/msg1.html";
		OnlineShopActivity shop = open(OnlineShopActivity.class, new Intent().putExtra("url", page));
		LJWebView frame = shop.findViewById(R.id.web_view);
		// LJWebView keeps the real WebView as its first child, so the cast reaches the view whose
		// shadow records every load.
		WebView web = (WebView) frame.getChildAt(0);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(page, shadow.getLastLoadedUrl());
		WebViewClient client = shadow.getWebViewClient();
		client.onPageStarted(web, page, null);
		assertEquals(View.INVISIBLE, frame.getVisibility());
		client.onPageFinished(web, page);
		assertEquals(View.VISIBLE, frame.getVisibility());

		// The error page arrives through loadData, so its HTML is read from the shadow; the reload
		// text and a link back to the failed page must both be in it.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "connection refused", page);
		String error = shadow.getLastLoadData().data;
		assertTrue(error, error.contains("轻触屏幕重新加载") && error.contains("href='" + page + "'"));
	}

	/** A page of the shop's own server: its server check runs off the main thread; no answer shows the error page. */
	@Test
	public void ownServerPageIsCheckedOffTheMainThread() {
		String page = "http://apis.voipshop.example:8810/shop/index.html";
		OnlineShopActivity shop = open(OnlineShopActivity.class, new Intent().putExtra("url", page));
		LJWebView frame = shop.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf((WebView) frame.getChildAt(0));
		// Here the finish does not show the frame at once: it stays hidden until the check
		// answers, and a missing answer ends on the error page.
		shadow.getWebViewClient().onPageFinished((WebView) frame.getChildAt(0), page);
		assertEquals(View.INVISIBLE, frame.getVisibility());
		waitUntil("the server check", () -> frame.getVisibility() == View.VISIBLE);
		assertTrue(shadow.getLastLoadData().data.contains("轻触屏幕重新加载"));
	}
}
