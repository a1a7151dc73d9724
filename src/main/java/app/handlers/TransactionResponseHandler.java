/*
 * Receives the transaction list result for TransactionActivity. The progress dialog is dismissed
 * first on both success and error. Each data entry's date, amount, remark and type are then
 * collected into parallel lists that feed a single-column TransactionAdapter.
 */
package app.handlers;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.market.TransactionAdapter;

import com.zaltalio.devstarclub.TransactionActivity;

import java.util.ArrayList;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionResponseHandler implements Response.Listener<String>, ErrorListener {

    public final TransactionActivity activity;

    public TransactionResponseHandler(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        final TransactionActivity activity = this.activity;
        activity.progressDialog.dismiss();
        
        try {
            JSONObject obj = new JSONObject(result);
            ArrayList<String> dates = new ArrayList<>();
            ArrayList<String> remarks = new ArrayList<>();
            ArrayList<String> amounts = new ArrayList<>();
            ArrayList<String> statuses = new ArrayList<>();
            
            // A missing data array, or any entry lacking one of the four fields, throws
            // JSONException. The adapter is then not set and the list keeps its previous contents.
            JSONArray dataArray = obj.getJSONArray("data");
            for (int i = 0; dataArray.length() > i; i++) {
                JSONObject data = dataArray.getJSONObject(i);
                dates.add(data.getString("date"));
                amounts.add(data.getString("amount"));
                remarks.add(data.getString("remark"));
                statuses.add(data.getString("type"));
            }
            
            // remarks is passed before amounts, the reverse of the order they are filled. The
            // argument order must follow the adapter's constructor, not the loop.
            TransactionAdapter adapter = new TransactionAdapter(activity, dates, remarks, amounts, statuses);
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
            activity.recyclerView.setAdapter(adapter);
            
        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final TransactionActivity activity = this.activity;
        error.printStackTrace();
        activity.progressDialog.dismiss();
        // On error the handler only logs, dismisses the dialog and shows a connectivity toast; it
        // makes no retry.
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
