/*
 * Volley string request whose form body depends on kind. Kind 0 sends no fields. Kind 1 sends
 * text=howtoplay plus the three link-name keys. Kind 2 or any other value sends text=notice. The
 * method, URL and listeners are passed straight to StringRequest.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ContentRequest extends StringRequest {

    /**
     * Set once in the constructor and read each time Volley asks for params.
     */
    public final int kind;

    public ContentRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
            int kind) {
        super(method, url, listener, errorListener);
        this.kind = kind;
    }

    @Override
    public final Map getParams() {
        Map<String, String> params;
        switch (this.kind) {
            case 0:
                return new HashMap();
            case 1:
                params = new HashMap<>();
                params.put("text", "howtoplay");
                params.put("tvYoutueLink", "youtube");
                params.put("tvTelegramLink", "telegram");
                params.put("tvWhatsappLink", "whatsapp");
                return params;
            case 2:
                params = new HashMap<>();
                params.put("text", "notice");
                return params;
            // Same body as kind 2, so any kind other than 0 or 1 asks for the notice text.
            default:
                params = new HashMap<>();
                params.put("text", "notice");
                return params;
        }
    }
}
