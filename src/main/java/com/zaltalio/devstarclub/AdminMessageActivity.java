/*
 * Builds the admin chat screen: it binds the chat list, message box and four buttons, shows a
 * loading dialog, and queues one Volley request for the chat history on the shared request queue.
 * The request gets this activity plus two AdminMessageResponseListener instances. All four buttons
 * use the single AdminMessageClickListener class, told apart only by integer codes, so the views
 * and URLs are public fields those handler objects can reach through the activity they are given.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.handlers.AdminMessageResponseListener;
import app.handlers.AdminMessageClickListener;
import app.handlers.AdminMessageRequest;
import app.handlers.BaseLanguageActivity;

import dialogs.LoadingDialog;

import network.VolleySingleton;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

public class AdminMessageActivity extends BaseLanguageActivity {

    public LoadingDialog loader;
    public String getChatUrl, setChatUrl;
    public static final int DEFAULT_CODE = 0;

    public Button whatsappButton, callButton;

    public EditText messageInput;
    public RecyclerView chatList;
    public CircleImageView sendButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_message);

        // Both endpoints are kept in public fields; only getChatUrl is requested in this method.
        getChatUrl = "https://app-backend.example/apiclient/getChat.php";
        setChatUrl = "https://app-backend.example/apiclient/setChat.php";

        chatList = findViewById(R.id.recyclerview);
        sendButton = findViewById(R.id.send);
        RelativeLayout messageWindow = findViewById(R.id.msg_window);
        messageInput = findViewById(R.id.msg);
        whatsappButton = findViewById(R.id.btn_whatsapp);
        callButton = findViewById(R.id.btn_call);

        // Nothing in this method dismisses the loader once it is shown.
        loader = new LoadingDialog(this);
        loader.show();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        // The two AdminMessageResponseListener instances differ only by their code, 2 and 3. This request fetches
        // the chat from getChatUrl while the loader is showing.
        StringRequest request = new AdminMessageRequest(this, getChatUrl, new AdminMessageResponseListener(this, 2), new AdminMessageResponseListener(this, 3), 1);
        // Initial timeout 0 ms, Volley's default retry count, and a backoff multiplier of 1.0, so
        // the timeout does not grow between retries.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));
        queue.add(request);

        // Back, WhatsApp, call and send share one listener class, selected by codes 0, 1, 2 and 3
        // in that order.
        findViewById(R.id.back).setOnClickListener(new AdminMessageClickListener(this, 0));

        whatsappButton.setOnClickListener(new AdminMessageClickListener(this, 1));

        callButton.setOnClickListener(new AdminMessageClickListener(this, 2));

        sendButton.setOnClickListener(new AdminMessageClickListener(this, 3));
    }
}
