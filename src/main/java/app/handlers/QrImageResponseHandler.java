/*
 * Handles the reply to the QR image request. On success it parses a JSON object with image and
 * name fields. It builds the image URL under the home786 path, passes it through
 * VolleySingleton.rewriteUrl, and has Picasso load it into the activity's qrImage. The name goes
 * into qrName. A JSON parse failure and a network error each show a short toast.
 */
package app.handlers;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.zaltalio.devstarclub.QrCodeActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONException;
import org.json.JSONObject;

import network.VolleySingleton;

/**
 * Success (onResponse) and failure (onErrorResponse) callbacks for the QR image request.
 */
public final class QrImageResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    public final QrCodeActivity activity;

    public QrImageResponseHandler(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        QrCodeActivity activity = this.activity;
        Log.e("response", response);
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // getString throws JSONException when a key is missing. That skips both the image load
            // and the name, and the parse-error toast appears.
            String imageUrl = jsonResponse.getString("image");
            String name = jsonResponse.getString("name");
            String finalImageUrl = VolleySingleton.rewriteUrl("https://app.example/home786/" + imageUrl);
            Picasso loader = Picasso.get();
            RequestCreator imageRequest;
            // When rewriteUrl returns null, Picasso gets a null Uri instead of a call to
            // Uri.parse.
            if (finalImageUrl == null) {
                imageRequest = loader.load((Uri) null);
            } else {
                // A blank URL throws IllegalArgumentException. It is not a JSONException, so the
                // catch below does not handle it.
                if (finalImageUrl.trim().length() == 0) {
                    throw new IllegalArgumentException("Path must not be empty.");
                }
                imageRequest = loader.load(Uri.parse(finalImageUrl));
            }
            imageRequest.into(activity.qrImage);
            // The name is set right after the image load starts. Picasso fills qrImage later.
            activity.qrName.setText(name);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.activity.getApplicationContext(), "Error parsing JSON",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(this.activity.getApplicationContext(),
                "Error fetching image data", Toast.LENGTH_SHORT)
                .show();
    }
}
