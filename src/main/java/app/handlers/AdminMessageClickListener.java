/*
 * One click handler shared by several controls of the admin message screen, with the action code
 * fixed at construction choosing the behavior. 0 goes back, 1 opens the support link, 2 opens the
 * dialer with a stored number, and any other value sends the typed message. The send path shows a
 * LoadingDialog kept on the activity, then queues a mode 0 AdminMessageRequest on the shared
 * Volley queue. Two AdminMessageResponseListener instances, codes 0 and 1, serve as its success
 * and error callbacks.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltalio.devstarclub.AdminMessageActivity;

import dialogs.LoadingDialog;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import network.VolleySingleton;
import app.util.AppSettings;

public final class AdminMessageClickListener implements View.OnClickListener {
    public final AdminMessageActivity activity;
    public final int action;

    public AdminMessageClickListener(AdminMessageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        AdminMessageActivity adminMessageActivity = this.activity;
        switch (i) {
            case 0:
                // Goes through the dispatcher so registered back callbacks get the event before
                // the default back behavior.
                adminMessageActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                Uri parse = Uri.parse(AppSettings.supportLink(adminMessageActivity.getApplicationContext()));
                adminMessageActivity.startActivity(new Intent(Intent.ACTION_VIEW, parse));
                return;
            case 2:
                // If no "whatsapp" preference is stored, the dialer opens with no number.
                String whatsappNumber = adminMessageActivity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("whatsapp", "");
                adminMessageActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", whatsappNumber, null)));
                return;
            default:

                // An empty message sends nothing and gives no feedback; whitespace-only text is
                // not empty and is sent.
                if (!adminMessageActivity.messageInput.getText().toString().isEmpty()) {
                    // Each send creates a new loader and overwrites the activity's previous
                    // reference.
                    adminMessageActivity.loader = new LoadingDialog(adminMessageActivity);
                    adminMessageActivity.loader.showLoader();
                    RequestQueue s = VolleySingleton.getRequestQueue(adminMessageActivity.getApplicationContext());
                    AdminMessageRequest AdminMessageRequest =
                            new AdminMessageRequest(
                                    adminMessageActivity, adminMessageActivity.setChatUrl,
                                    new AdminMessageResponseListener(adminMessageActivity, 0),
                                    new AdminMessageResponseListener(adminMessageActivity, 1), 0
                            );
                    // DefaultRetryPolicy takes an initial timeout in milliseconds, a retry count
                    // and a backoff multiplier. Here the timeout is 0 and the multiplier 1.0 keeps
                    // it from growing between retries.
                    AdminMessageRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));
                    s.add(AdminMessageRequest);
                }
                return;
        }
    }
}
