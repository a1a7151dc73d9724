/*
 * Volley callbacks for the withdraw history screen. A mode set at construction chooses how a reply
 * is used. Mode 0 reads a data array of withdrawal records into five parallel lists owned by the
 * activity, then refreshes its adapter. Any other mode reads a data array of key/value entries and
 * fills the open and close time views. A network error in either mode prints the stack trace and
 * shows the same connection toast.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import com.zaltalio.devstarclub.WithdrawHistoryActivity;

import java.util.ArrayList;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WithdrawHistoryResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    public final WithdrawHistoryActivity activity;
    /**
     * 0 for the history list reply. Any other value for the withdraw time window reply.
     */
    public final int mode;

    public WithdrawHistoryResponseHandler(WithdrawHistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        int mode = this.mode;
        WithdrawHistoryActivity activity = this.activity;
        switch (mode) {
            case 0:
                ArrayList quinaryItems = activity.betHistoryItems;
                ArrayList quaternaryItems = activity.marketSideItems;
                ArrayList tertiaryItems = activity.sideItems;
                ArrayList secondaryItems = activity.completedItems;
                ArrayList primaryItems = activity.activeItems;
                Log.d("withdraw_reqs", response);
                try {
                    // The reply is parsed before the lists are cleared. A reply that is not an
                    // object with a data array leaves the old rows in place.
                    JSONArray jSONArray = new JSONObject(response).getJSONArray("data");
                    // All five lists are cleared together. Each gets one entry per record, so
                    // index i in every list is the same record.
                    primaryItems.clear();
                    secondaryItems.clear();
                    tertiaryItems.clear();
                    quaternaryItems.clear();
                    quinaryItems.clear();
                    // Example: data with two objects leaves each list with two entries, and index
                    // 0 in each comes from the first object.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // A non-object element throws here after the lists were cleared and partly
                        // filled. adapter.notifyDataSetChanged() is then skipped.
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        // Mapping: amount to activeItems, mode to sideItems, details to
                        // completedItems, date to marketSideItems, status to betHistoryItems. A
                        // missing key adds an empty string, so the lists keep the same length.
                        primaryItems.add(jSONObject2.optString("amount", ""));
                        tertiaryItems.add(jSONObject2.optString("mode", ""));
                        secondaryItems.add(jSONObject2.optString("details", ""));
                        quaternaryItems.add(jSONObject2.optString("date", ""));
                        quinaryItems.add(jSONObject2.optString("status", ""));
                    }
                    // The adapter is told only after every list is filled.
                    activity.adapter.notifyDataSetChanged();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    JSONArray jSONArray2 = new JSONObject(response)
                            .getJSONArray("data");
                    for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                        JSONObject jSONObject = jSONArray2.getJSONObject(i3);
                        // optString with no default gives an empty string for a missing key, which
                        // matches neither time key.
                        String optString = jSONObject.optString("data_key");
                        String optString2 = jSONObject.optString("data");
                        // Entries with other keys are skipped. If a key appears twice, the later
                        // value is the one shown.
                        if ("withdrawOpenTime".equals(optString)) {
                            activity.openTimeView
                                    .setText(WithdrawHistoryActivity.formatTime(optString2));
                        } else if ("withdrawCloseTime".equals(optString)) {
                            activity.closeTimeView
                                    .setText(WithdrawHistoryActivity.formatTime(optString2));
                        }
                    }
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both branches do the same thing: print the trace and show the toast with the activity as
        // context.
        int mode = this.mode;
        WithdrawHistoryActivity activity = this.activity;
        switch (mode) {
            case 1:
                error.printStackTrace();
                Toast.makeText(activity, "Check your internet connection",
                        Toast.LENGTH_SHORT).show();
                return;
            default:
                error.printStackTrace();
                Toast.makeText(activity, "Check your internet connection",
                        Toast.LENGTH_SHORT).show();
        }
    }
}
