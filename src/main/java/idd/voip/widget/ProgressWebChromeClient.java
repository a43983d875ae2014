/*
 * Shows WebView page-load progress as a horizontal bar on the LJWebView it wraps. The first report
 * below 100 inflates a ProgressBar, adds it to the web view and sets progressBarAdded, so later
 * reports reuse that bar. While progressStyle is Horizontal, each later report sets the bar's
 * value and makes it visible, and a report of 100 hides it. All of this state lives in fields of
 * the wrapped LJWebView.
 */
package idd.voip.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import elrefen.voip.main.R;

class ProgressWebChromeClient extends WebChromeClient {

	final LJWebView webView;
	
    ProgressWebChromeClient(final LJWebView view) {
		super();
		webView = view;
	}
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) 
        {
            if(webView.progressStyle == LJWebView.Horizontal)
        	{
                if(webView.progressBar!=null)
                {
            	    webView.progressBar.setVisibility(View.GONE);
                }
        	}
              // Hide the progressbar
        } 
        else 
        {
        	// The flag stops a second bar being inflated and added on each progress callback
        	// before the load finishes.
        	if(webView.progressBarAdded==false)
        	{
    			LayoutInflater inflater = LayoutInflater.from(webView.context);
                webView.progressBar=(ProgressBar)inflater.inflate(R.layout.progress_horizontal, null);
            	
                webView.progressBar.setMax(100);
                webView.progressBar.setProgress(0);
    			 
    			// The bar is added at the end of the child list, with the web view's configured
    			// bar height.
    			webView.addView(webView.progressBar, -1,webView.progressBarHeight);
    			 
        		webView.progressBarAdded=true;
        	}            	// Set the progressbar value
        	if(webView.progressStyle == LJWebView.Horizontal)
        	{
        		webView.progressBar.setVisibility(View.VISIBLE);
        		webView.progressBar.setProgress(newProgress);
        	}
            
        }
        	
    }
	
}
