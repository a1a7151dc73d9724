// Stand-in for im.delight's AdvancedWebView (android-advancedwebview, not served): a WebView that reports page events to a listener.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import web.PageListener;

public class AdvancedWebView extends WebView {

    private WebViewClient custom;
    private PageListener listener;

    public AdvancedWebView(Context context) {
        this(context, null);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** A client set by the app keeps getting the page's events once a listener is set. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        custom = client;
        if (listener == null) {
            super.setWebViewClient(client);
        }
    }

    /** Page start, finish and error events go to listener (and to the app's own client, if any). */
    public void setListener(Activity activity, PageListener listener) {
        this.listener = listener;
        // Installs its relaying client only when setListener runs, where the library's
        // AdvancedWebView installs it in its constructor and never passes the app's client to
        // WebView itself.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return custom != null && custom.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AdvancedWebView.this.listener.onPageStarted(url);
                if (custom != null) {
                    custom.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AdvancedWebView.this.listener.onPageFinished();
                if (custom != null) {
                    custom.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AdvancedWebView.this.listener.onPageError(failingUrl, errorCode, description);
                if (custom != null) {
                    custom.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed
                ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
}
