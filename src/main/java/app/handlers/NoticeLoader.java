/*
 * Takes the reply to a notice request and shows it on NoticeActivity. Both the success callback
 * and the error callback first dismiss the activity's loader, so one instance serves as the
 * request's listener and its error listener. A successful reply is parsed as JSON, and its notice
 * field is rendered as HTML in contentText.
 */
package app.handlers;

import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.NoticeActivity;

import org.json.JSONObject;

public final class NoticeLoader
        implements Response.Listener<String>,
        Response.ErrorListener {

    public final NoticeActivity activity;

    public NoticeLoader(
            NoticeActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onResponse(
            String response
    ) {
        NoticeActivity a = activity;
        a.loader.dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            // A missing notice key gives an empty string, which clears the text instead of
            // failing.
            String n = obj.optString("notice", "");
            // Android N added the flags argument to fromHtml; older versions use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                a.contentText.setText(Html.fromHtml(n, Html.FROM_HTML_MODE_LEGACY));
            } else {
                a.contentText.setText(Html.fromHtml(n));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(a, "Failed to load notice", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(
            VolleyError error
    ) {
        NoticeActivity a = activity;
        a.loader.dismiss();
        Toast.makeText(a, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
