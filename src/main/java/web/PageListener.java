package web;

/**
 * Page events of the app's AdvancedWebView screens (UpiActivity, UpiPaymentActivity,
 * ResultActivity), set with webView.setListener(activity, listener).
 */
public interface PageListener {

    void onPageStarted(String url);

    void onPageFinished();

    void onPageError(String failingUrl, int errorCode, String description);
}
