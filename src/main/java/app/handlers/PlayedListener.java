/*
 * Renders one games.php reply on PlayedActivity. The loader closes, each row's four fields go into
 * parallel lists, and a new adapter replaces the list. A malformed reply keeps whatever the list
 * showed before and toasts; a network error closes the loader and toasts.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.market.BetAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.PlayedActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of games.php for PlayedActivity: {"data":[{date, bazar, amount, bet}]} shown through
 * BetAdapter's played mode, with the no-data image when the list is empty.
 */
public final class PlayedListener implements Response.Listener<String>, Response.ErrorListener {

    public final PlayedActivity activity;

    public PlayedListener(PlayedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        PlayedActivity a = activity;
        a.loader.dismiss();
        try {
            // A missing "data" array or a body that is not a JSON object throws straight to the
            // catch.
            JSONArray data = new JSONObject(response).getJSONArray("data");
            ArrayList<String> dates = new ArrayList<>();
            ArrayList<String> markets = new ArrayList<>();
            ArrayList<String> amounts = new ArrayList<>();
            ArrayList<String> bets = new ArrayList<>();
            // getString throws on any absent field, so one bad row discards the whole reply. Index
            // i of the four lists always holds row i: row 0's bazar is markets.get(0).
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                dates.add(row.getString("date"));
                markets.add(row.getString("bazar"));
                amounts.add(row.getString("amount"));
                bets.add(row.getString("bet"));
            }
            // A new layout manager and adapter are set on each reply, so picking a second date
            // replaces the first date's rows rather than adding to them.
            a.playedList.setLayoutManager(new LinearLayoutManager(a));
            a.playedList.setAdapter(new BetAdapter(dates, markets, amounts, bets));
            // Visible only when the array was empty.
            a.noDataImage.setVisibility(dates.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(a, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loader.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
