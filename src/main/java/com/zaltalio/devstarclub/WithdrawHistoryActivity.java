/*
 * Shows the withdrawal history in a one-column RecyclerView backed by TransactionAdapter, along
 * with open and close times and a withdrawal message. onCreate queues a config request handled by
 * WithdrawHistoryResponseHandler codes 2 and 3, then a history FormRequest handled by codes 0 and
 * 1. loadHistory runs again on each onResume. The message comes from the "withdrawmsg" preference,
 * with a built-in default.
 */
package com.zaltalio.devstarclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.handlers.BaseLanguageActivity;
import app.handlers.FormRequest;
import app.handlers.SharedHandler;
import app.handlers.WithdrawHistoryClickListener;
import app.handlers.WithdrawHistoryResponseHandler;

import app.market.TransactionAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

public class WithdrawHistoryActivity extends BaseLanguageActivity {
    /**
     * Code given to the back button's click listener.
     */
    public static final int INITIAL_STATE = 0;
    public SharedPreferences prefs;
    public RecyclerView historyList;
    public LinearLayout whatsappButton;

    public RequestQueue requestQueue;
    /**
     * Final lists given to TransactionAdapter, so their references never change after onCreate.
     */
    public final ArrayList
            activeItems = new ArrayList(),
            completedItems = new ArrayList(),
            sideItems = new ArrayList(),
            marketSideItems = new ArrayList(),
            betHistoryItems = new ArrayList();
    public TransactionAdapter adapter;
    public String url;
    public TextView openTimeView, closeTimeView, withdrawMsgView;

    /**
     * Works the same as WithdrawActivity.formatTime: "18:30" becomes "06:30 PM" in an English
     * locale, and unparsable input is returned as is.
     */
    public static String formatTime(String time24) {
        try {
            java.text.SimpleDateFormat input = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            java.text.SimpleDateFormat output = new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.getDefault());
            java.util.Date d = input.parse(time24);
            return output.format(d);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            return time24;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);
        prefs = getSharedPreferences("matka", Context.MODE_PRIVATE);

        requestQueue = (RequestQueue) SharedHandler.getInstance(getApplicationContext()).local;
        // Despite its name, url points at the config endpoint. The history request builds its own
        // target inside FormRequest.
        url = "https://server.example/apiclient/" + getString(R.string.getconfig);

        historyList = (RecyclerView) findViewById(R.id.recycler);
        openTimeView = findViewById(R.id.tvOpenTime);
        closeTimeView = findViewById(R.id.tvCloseTime);
        whatsappButton = findViewById(R.id.ivWhats);

        withdrawMsgView = findViewById(R.id.tvWithdrawMsg);

        historyList.setItemViewCacheSize(10);
        historyList.setLayoutManager(new GridLayoutManager(this, 1));

        adapter = new TransactionAdapter(activeItems,
                completedItems,
                sideItems,
                marketSideItems,
                betHistoryItems);

        historyList.setAdapter(adapter);
        {
            StringRequest req = new StringRequest(Request.Method.POST, url, new WithdrawHistoryResponseHandler(this, 2),
                    new WithdrawHistoryResponseHandler(this, 3));
            // should-cache flag, then retry policy (timeout ms, backoff multiplier)
            req.setShouldCache(true);
            // 5000 ms timeout, with one default retry at 5000 + 7500 = 12500 ms.
            req.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
            requestQueue.add(req);

        }
        // onResume follows onCreate, so the first open sends two history requests.
        loadHistory();
        findViewById(R.id.back).setOnClickListener(new WithdrawHistoryClickListener(this, INITIAL_STATE));

        {
            // default message
            String withdrawMsg = "Withdrawal (\u0928\u093f\u0915\u093e\u0938\u0940) \u0932\u0917\u0947 \u0915\u0947 30\u201340 \u092e\u093f\u0928 \u0915\u0947 \u092d\u0940\u0924\u0930 \u0930\u093e\u0936\u093f \u0906\u092a\u0915\u0947 \u092c\u0948\u0902\u0915 \u0905\u0915\u093e\u0909\u0902\u091f \u092f\u093e UPI \u092e\u0947\u0902 \u091f\u094d\u0930\u093e\u0902\u0938\u092b\u0930 \u0939\u094b \u091c\u093e\u090f\u0917\u0940\u0964";

            // This local variable shadows the prefs field but opens the same preferences file.
            SharedPreferences prefs = getSharedPreferences("matka", Context.MODE_PRIVATE);
            // The saved message wins, and the default shows only when the key is missing.
            withdrawMsgView.setText(prefs.getString("withdrawmsg", withdrawMsg));
        }
        whatsappButton.setOnClickListener(new WithdrawHistoryClickListener(this, 1));

    }

    /**
     * Cached request with a 6000 ms timeout, then one retry at 15000 ms under the 1.5 multiplier.
     */
    public final void loadHistory() {
        StringRequest request = new FormRequest(this, new WithdrawHistoryResponseHandler(this, 0),
                new WithdrawHistoryResponseHandler(this, 1));
        request.setShouldCache(true);
        request.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(request);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the history on every return to the screen.
        loadHistory();
    }

}
