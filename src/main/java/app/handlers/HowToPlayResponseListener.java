/*
 * Acts as both the success and the error callback of a Volley string request that fills the
 * HowToPlay screen. On success it hides the screen's loader, parses the body as JSON and renders
 * the howtoplay, youtube, telegram and whatsapp strings as HTML into four text views. On a network
 * failure it hides the loader and shows a connection toast.
 */
package app.handlers;

import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.zaltalio.devstarclub.HowToPlay;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public final class HowToPlayResponseListener implements Response.Listener<String>, ErrorListener {
    public final HowToPlay play;

    public HowToPlayResponseListener(HowToPlay howToPlay) {
        play = howToPlay;
    }

    @Override
    public void onResponse(String response) {
        // Logs the whole raw response at error level.
        Log.e("edsa", "efsdc" + response);

        play.progressDialog.hideLoader();
        JSONObject json;
        try {
            // getString throws on a missing key. If "telegram" is absent, for example, the content
            // and youtube views get their new text while the telegram and whatsapp views keep
            // their old text.
            json = new JSONObject(response);
            // On API 24 and later, Html.fromHtml takes the legacy flag; older releases use the
            // single-argument Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                play.contentText.setText(Html.fromHtml(json.getString("howtoplay"), Html.FROM_HTML_MODE_LEGACY));
                play.youtubeLinkText.setText(Html.fromHtml(json.getString("youtube"), Html.FROM_HTML_MODE_LEGACY));
                play.telegramLinkText.setText(Html.fromHtml(json.getString("telegram"), Html.FROM_HTML_MODE_LEGACY));
                play.whatsappLinkText.setText(Html.fromHtml(json.getString("whatsapp"), Html.FROM_HTML_MODE_LEGACY));


            }
            else {
                play.contentText.setText(Html.fromHtml(json.getString("howtoplay")));
                play.youtubeLinkText.setText(Html.fromHtml(json.getString("youtube")));
                play.telegramLinkText.setText(Html.fromHtml(json.getString("telegram")));
                play.whatsappLinkText.setText(Html.fromHtml(json.getString("whatsapp")));

            }

        } catch (JSONException e) {
            // A parse failure only logs the stack trace; the user sees no message.
            e.printStackTrace();
            play.progressDialog.hideLoader();

        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        HowToPlay play = this.play;
        error.printStackTrace();
        play.progressDialog.hideLoader();
        Toast.makeText(play, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
