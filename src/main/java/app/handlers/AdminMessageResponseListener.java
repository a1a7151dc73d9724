/*
 * Handles the admin chat's Volley replies, with one instance per request role chosen by code. A
 * successful send (code 0) keeps the loader up, clears the input and queues a chat fetch. That
 * fetch's reply and error come back to new instances with codes 2 and 3, so the screen redraws
 * only after the server holds the message. The fetch reply is split into three parallel lists that
 * rebuild the chat list. The error path ignores code: it dismisses the loader and toasts.
 */
package app.handlers;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.market.ChartChatAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.AdminMessageActivity;

import java.util.ArrayList;

import network.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of the admin chat. Code 0: setChat.php reply, which clears the input and reloads the
 * chat; code 2: getChat.php rows {"data":[{message, time, sender}]} shown as chat bubbles; codes 1
 * and 3: the errors of those two requests.
 */
public final class AdminMessageResponseListener implements Response.Listener<String>, Response.ErrorListener {

    public final AdminMessageActivity activity;
    public final int code;

    public AdminMessageResponseListener(AdminMessageActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResponse(String response) {
        AdminMessageActivity a = activity;
        try {
            JSONObject json = new JSONObject(response);
            if (code == 0) {
                // Anything but the string "1" in success counts as a failed send, including a
                // missing key, for which optString gives "". The loader is closed here because no
                // fetch will follow.
                if (!"1".equals(json.optString("success"))) {
                    a.loader.dismiss();
                    Toast.makeText(a, json.optString("msg", "Something went wrong"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loader stays up until the reloaded chat arrives.
                a.messageInput.setText("");
                AdminMessageRequest request = new AdminMessageRequest(a, a.getChatUrl,
                        new AdminMessageResponseListener(a, 2), new AdminMessageResponseListener(a, 3), 1);
                // A 0 ms timeout, which HttpURLConnection treats as no timeout, is paired with the
                // library's default retry count and a backoff multiplier of 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));
                VolleySingleton.getInstance(a.getApplicationContext()).add(request);
                return;
            }
            // Every code other than 0 reaches here, and the loader left open by the send is closed
            // now.
            a.loader.dismiss();
            JSONArray data = json.getJSONArray("data");
            ArrayList<String> messages = new ArrayList<>();
            ArrayList<String> times = new ArrayList<>();
            ArrayList<String> senders = new ArrayList<>();
            // getString throws on a missing field, so one incomplete row sends the whole reply to
            // the catch. The three lists stay index-aligned: row 2's message, time and sender all
            // sit at index 2.
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                messages.add(row.getString("message"));
                times.add(row.getString("time"));
                senders.add(row.getString("sender"));
            }
            // A fresh layout manager and adapter are set on every fetch, so the previous list is
            // replaced rather than extended.
            a.chatList.setLayoutManager(new LinearLayoutManager(a));
            a.chatList.setAdapter(new ChartChatAdapter(messages, times, senders));
            // Jumps to the last row, for example position 4 of 5; the guard skips an empty chat,
            // where the target would be -1.
            if (!messages.isEmpty()) {
                a.chatList.scrollToPosition(messages.size() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            a.loader.dismiss();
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
