/*
 * Handles a successful notice request. It dismisses the loading dialog and renders the reply's
 * html "notice" field as scrolling text in MainActivity's marqueeText.
 */
package callback;

import androidx.core.text.HtmlCompat;

import com.android.volley.Response;
import com.zaltalio.devstarclub.MainActivity;

import dialogs.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to MainActivity's content-notice request (kind 8): closes the loading dialog and runs the
 * reply's html "notice" in the home screen's marquee.
 */
public final class ResponseCallback implements Response.Listener<String> {
    public final LoadingDialog dialog;
    public final int kind;
    public final MainActivity activity;

    public ResponseCallback(LoadingDialog dialog, int kind, MainActivity activity) {
        this.dialog = dialog;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The dialog closes before parsing, so a malformed reply still frees the screen. The
        // JSONException is only logged, and the marquee keeps its old text.
        dialog.dismiss();
        try {
            // A reply without "notice" gives an empty string, which renders as an empty marquee.
            String notice = new JSONObject(response).optString("notice", "");
            activity.marqueeText.setText(HtmlCompat.fromHtml(notice, HtmlCompat.FROM_HTML_MODE_LEGACY));
            // A marquee only scrolls while its TextView is selected.
            activity.marqueeText.setSelected(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
