package app.handlers;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.zaltalio.devstarclub.QrCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success (d) and failure (e) callbacks for the QR image request.
 */
public final class QrImageResponseHandler implements y1.m_2, y1.l_2 {

    public final QrCodeActivity activity;

    public QrImageResponseHandler(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(String response) {
        QrCodeActivity activity = this.activity;
        int i = QrCodeActivity.DEFAULT_VALUE;
        // Logs the whole response body at error level.
        Log.e("response", response);
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // A missing image or name key throws JSONException, so nothing is shown except the
            // toast.
            String imageUrl = jsonResponse.getString("image");
            String name = jsonResponse.getString("name");
            String finalImageUrl = "https://app.example/home786/" + imageUrl;
            b7.u_2 loader = b7.u_2.d();
            loader.getClass();
            b7.a0_2 imageRequest;
            if (finalImageUrl == null) {
                imageRequest = new b7.a0_2(loader, null);
            } else {
                if (finalImageUrl.trim().length() == 0) {
                    throw new IllegalArgumentException("Path must not be empty.");
                }
                imageRequest = new b7.a0_2(loader, Uri.parse(finalImageUrl));
            }
            imageRequest.a(activity.qrImage);
            activity.qrName.setText(name);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.activity.getApplicationContext(), "Error parsing JSON",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void e(y1.n_2 error) {
        int i = QrCodeActivity.DEFAULT_VALUE;
        // The error object is dropped. Only a fixed toast is shown.
        Toast.makeText(this.activity.getApplicationContext(),
                "Error fetching image data", Toast.LENGTH_SHORT)
                .show();
    }
}
