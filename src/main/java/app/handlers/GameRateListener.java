/*
 * Maps one flat JSON object onto the screen's rate texts by pairing two parallel arrays, so key i
 * goes to view i. Both the reply and the error close progressDialog before anything else.
 */
package app.handlers;

import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.GameRateActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of rate.php for GameRateActivity: one text per game, keyed as the view ids are
 * (single, doublegame, singlepatti, doublepatti, tripepatti, halfsangam, fullsangam).
 */
public final class GameRateListener implements Response.Listener<String>, Response.ErrorListener {

    public final GameRateActivity activity;

    public GameRateListener(GameRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        GameRateActivity a = activity;
        a.progressDialog.dismiss();
        // The order of keys must match views below, index by index: keys[2] "singlepatti" fills
        // views[2], singlePattiText.
        String[] keys = {"single", "doublegame", "singlepatti", "doublepatti", "tripepatti", "halfsangam", "fullsangam"};
        TextView[] views = {a.singleText, a.doubleText, a.singlePattiText, a.doublePattiText,
                a.triplePattiText, a.halfSangamText, a.fullSangamText};
        try {
            JSONObject rates = new JSONObject(response);
            for (int i = 0; i < keys.length; i++) {
                // optString returns "" for a missing key, so an absent rate blanks its view
                // instead of failing. Only a body that is not a JSON object reaches the catch.
                views[i].setText(rates.optString(keys[i]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(a, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
