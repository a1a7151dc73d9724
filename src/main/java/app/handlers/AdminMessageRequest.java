/*
 * Builds the form body of a Volley POST whose URL and callbacks come from the caller, with the
 * mode field choosing which entries getParams returns.
 */
package app.handlers;

import android.content.Context;

import com.zaltalio.devstarclub.AdminMessageActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

/**
 * POST request sending the stored mobile number, and in mode 0 also the
 * typed admin message.
 */
public final class AdminMessageRequest extends StringRequest {

    public final int mode;
    public final AdminMessageActivity activity;

    public AdminMessageRequest(AdminMessageActivity activity, String url, Response.Listener<String> successListener, ErrorListener errorListener,int mode) {
        super(Method.POST, url, successListener, errorListener);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Map getParams() {
        AdminMessageActivity act = activity;

        // Values are read when Volley asks for the body, not when the request is constructed. In
        // mode 0 the message box contents at that moment are sent; any other mode sends only the
        // mobile entry.
        switch (mode){
            case 0:
                Map<String, String> params = new HashMap<>();
                // A missing "mobile" preference puts a null value into the map.
                params.put("mobile", act.getSharedPreferences("matka", Context.MODE_PRIVATE)
                        .getString("mobile", null));
                params.put("message", act.messageInput.getText().toString());
                return params;
                default:
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("mobile", act.getSharedPreferences("matka", Context.MODE_PRIVATE)
                            .getString("mobile", null));
                    return params2;
        }

    }
}
