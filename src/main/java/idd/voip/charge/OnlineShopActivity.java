/*
 * Shows a shop page in an embedded web view whose address comes from the launching intent's "url"
 * extra. The view stays hidden while a page loads and is shown when loading ends, so half-drawn
 * pages are never seen. Links with other schemes are passed to the system, and links followed
 * while offline get a local error page. That error page links back to the shop address, so a tap
 * reloads it. Shop-server pages are shown only after a background check of the server succeeds.
 */
package idd.voip.charge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import idd.voip.basic.BasicActivity;
import idd.voip.main.PublicData;
import idd.voip.widget.LJWebView;

import elrefen.voip.main.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class OnlineShopActivity extends BasicActivity
{
	
	private LJWebView webView = null;

	/**
	 * Read once in onCreate; both the first load and the error page's reload link use it.
	 */
	private String shopUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_shop_activity);

		if(getIntent()!=null)
		{
			Bundle bundle = getIntent().getExtras();
			shopUrl = bundle.getString("url");
		}
		webView = (LJWebView) this.findViewById(R.id.web_view);
		webView.setProgressStyle(LJWebView.Horizontal);
		webView.setBarHeight(8);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);
		webView.setSupportZoom(true);
		webView.setBuiltInZoomControls(true);
		webView.setJavaScriptEnabled(true);
		webView.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setBuiltInZoom(false);
		// Kept hidden until onPageFinished decides to show the first page.
		webView.setVisibility(View.INVISIBLE);
		webView.setWebViewClient(new WebViewClient()
		{
			//定义一个错误页面，可以显示自己的错误页面
			private String errorPage = "<html><meta http-equiv='Content-Type' content='text/html; charset=utf-8'><meta name='viewport' content='width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no'><body><a style='width:100%;height:100%;display:block;text-decoration:none;' href='"
				+ TextUtils.htmlEncode(String.valueOf(shopUrl))
				+ "'><div style='text-align:center;height:80px;line-height:80px;'>"
				+ "轻触屏幕重新加载"
				+ "</div></a></body></html>";
			// Each followed link first hides the view again; onPageFinished reveals it.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				webView.setVisibility(View.INVISIBLE);
				if (url == null) return false;
				try
				{
					// Schemes such as tel: or mailto: open through an ACTION_VIEW intent, and
					// returning true keeps the web view from loading them.
					if (!url.startsWith("http:") && !url.startsWith("https:"))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					}
					// The connection flag is read at tap time, so an offline tap shows the error
					// page instead of a network error.
					if (!PublicData.IsConnectInternet)
					{
						view.loadData(errorPage, "text/html; charset=UTF-8", null);
						return true;
					}
					System.out.println("跳的URL =" + url);
					view.loadUrl(url);
					return true;
				}
				catch (Exception e)
				{
					// Returning false lets the web view load the URL itself.
					return false;
				}
			}

			//判断百度是否能打开
			private boolean isBaiduReachable()
			{
				// Any protocol or I/O failure leaves false; only status 200 gives true.
				boolean isReachable = false;
				try
				{
					HttpGet httpRequest = new HttpGet("http://www.baidu.com/");
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200)
					{
						isReachable = true;
					}
				}
				catch (ClientProtocolException e)
				{
				}
				catch (IOException e)
				{
				}
				return isReachable;
			}

			//判断自己的服务器是否能打开
			private boolean isServerReachable()
			{
				boolean isReachable = false;
				try
				{
					String url = "http://apis.voipshop.example:8810/connectTest";
					HttpGet httpRequest = new HttpGet(url);
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200)
					{
						isReachable = true;
					}
				}
				catch (ClientProtocolException e)
				{
				}
				catch (IOException e)
				{
				}
				return isReachable;
			}

			//判断是不是真的网络连接上了
			private boolean isPingReachable()
			{
				boolean isReachable = false;
				try
				{
					// Sends one packet and waits at most 100 seconds; exit code 0 means a reply
					// arrived. waitFor blocks the calling thread until then.
					String command = "ping -c 1 -w 100 " + "baidu.com";
					Process ping = Runtime.getRuntime().exec(command);
					int result = ping.waitFor();
					if (result == 0)
					{
						isReachable = true;
					}
				}
				catch (IOException e)
				{
				}
				catch (InterruptedException e)
				{
				}
				return isReachable;
			}

			@Override
			public void onPageFinished(final WebView view, String url)
			{
				super.onPageFinished(view, url);
				// Pages loaded from a string (the error page) report a data: URL and are shown at
				// once.
				if (url.startsWith("data"))
				{
					webView.setVisibility(View.VISIBLE);
				}
				else if (url.indexOf("apis.voipshop.example") >= 0 && url.indexOf(".jpg") == -1)
				{
					// The server check is network I/O: it runs off the main thread, and its answer is used back on it.
					new Thread()
					{
						public void run()
						{
							// This blocking request needs the worker thread, but views may only be
							// changed on the UI thread.
							final boolean serverAvailable = isServerReachable();
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									// Both branches reveal the view; the failing one shows the
									// error page first.
									if (!serverAvailable)
									{
										view.loadData(errorPage, "text/html; charset=UTF-8", null);
										webView.setVisibility(View.VISIBLE);
									}
									else
									{
										webView.setVisibility(View.VISIBLE);
									}
								}
							});
						}
					}.start();
				}
				else
				{
					webView.setVisibility(View.VISIBLE);
				}
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				webView.setVisibility(View.INVISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The error page's reload link points at shopUrl, not at failingUrl, so a tap
				// restarts at the shop's entry page.
				view.loadData(errorPage, "text/html; charset=UTF-8", null);
			}
		});
		// First load; onPageStarted hides the view and onPageFinished reveals it.
		webView.loadUrl(shopUrl);
	}
	/**
	 * Back moves through the web view's own history first; the activity handles Back only when
	 * there is no earlier page.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.isCanGoBack())
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
