/*
 * Handles the reply to the chart-list request. On success it parses the JSON body, fills the
 * activity's name and link lists, and shows them in a two-column grid. On a parse error or a
 * network failure it closes the progress dialog and shows a short toast. Both callbacks act on the
 * activity passed to the constructor.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.market.ChartChatAdapter;

import com.zaltalio.devstarclub.ChartMenuActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChartLoadCallbacks implements Response.Listener<String>, Response.ErrorListener {
    public final ChartMenuActivity activity;

    public ChartLoadCallbacks(ChartMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        ChartMenuActivity a = this.activity;

        // These lists belong to the activity and are only appended to here, so a second response
        // adds its markets after the ones already present.
        ArrayList<String> markets = a.chartValues;
        ArrayList<String> name = a.chartNames;


        Log.e("edsa", "efsdc" + s);
        a.progressDialog.dismiss();
        try {
            JSONObject jsonObj = new JSONObject(s);

            // The body must be an object with a "data" array. A missing key or a non-object
            // element throws JSONException and falls to the toast below.
            JSONArray contacts = jsonObj.getJSONArray("data");


            // one chart link per market
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);

                name.add(c.getString("market"));
                // Each name and its link are added in the same step, so both lists stay the same
                // length and index-aligned.
                markets.add("https://api.example/apiclient/chart2/getChart.php?market=" + c.getString("market"));

            }
            RecyclerView.Adapter adapter = new ChartChatAdapter(a, name, markets);
            a.chartList.setLayoutManager(new GridLayoutManager(a, 2));
            a.chartList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            a.progressDialog.dismiss();
            Toast.makeText(a, "Something went wrong !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        ChartMenuActivity a = this.activity;

        e.printStackTrace();
        a.progressDialog.dismiss();
        Toast.makeText(a, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
