package web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltalio.devstarclub.UpiActivity;

/**
 * Keeps http(s) pages in the web view and hands any other link (upi:, intent:, an app's scheme)
 * from the payment page to the app that opens it. Kind 1 is UpiActivity, whose onResume then
 * checks the payment status.
 */
public final class PageWebViewClient extends WebViewClient {

    public final Activity activity;
    public final int kind;

    public PageWebViewClient(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            if (kind == 1) {
                ((UpiActivity) activity).awaitingReturn = true;
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
