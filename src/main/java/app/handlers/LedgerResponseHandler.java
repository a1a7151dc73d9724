/*
 * Turns one ledger.php reply into the WinHistoryActivity list. The progress dialog is closed, rows
 * are split into four parallel string lists, and these go to a new TransactionAdapter together
 * with the activity. A parse failure leaves the previous list and image state untouched and only
 * toasts; a network error closes the dialog and toasts.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.market.TransactionAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.WinHistoryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of ledger.php for WinHistoryActivity: {"data":[{date, amount, remark, type}]} shown as
 * TransactionAdapter's transaction rows, with the no-data image when the list is empty.
 */
public final class LedgerResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    public final WinHistoryActivity activity;

    public LedgerResponseHandler(WinHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        WinHistoryActivity a = activity;
        a.progressDialog.dismiss();
        try {
            // A missing "data" key or a body that is not a JSON object throws here and goes to the
            // catch.
            JSONArray data = new JSONObject(response).getJSONArray("data");
            ArrayList<String> dates = new ArrayList<>();
            ArrayList<String> remarks = new ArrayList<>();
            ArrayList<String> amounts = new ArrayList<>();
            ArrayList<String> types = new ArrayList<>();
            // getString throws on any missing field, so one incomplete row sends the whole reply
            // to the catch.
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                dates.add(row.getString("date"));
                amounts.add(row.getString("amount"));
                remarks.add(row.getString("remark"));
                types.add(row.getString("type"));
            }
            a.recyclerView.setLayoutManager(new LinearLayoutManager(a));
            // The lists are passed in the constructor's order (dates, remarks, amounts, types),
            // which differs from the order the fields are read above. Index i in each list still
            // refers to row i.
            a.recyclerView.setAdapter(new TransactionAdapter(a, dates, remarks, amounts, types));
            // VISIBLE only for an empty array such as {"data":[]}, otherwise GONE.
            a.noDataImage.setVisibility(dates.isEmpty() ? View.VISIBLE : View.GONE);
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
