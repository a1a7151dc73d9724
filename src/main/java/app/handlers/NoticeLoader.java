package app.handlers;

import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import com.zaltalio.devstarclub.NoticeActivity;

import org.json.JSONObject;

public final class NoticeLoader
        implements y1.m_2,
        y1.l_2 {

    public final NoticeActivity activity;

    public NoticeLoader(
            NoticeActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void d(
            String response
    ) {
        NoticeActivity a = activity;
        a.loader.l();
        try {
            JSONObject obj = new JSONObject(response);
            String n = obj.optString("notice", "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                a.contentText.setText(m0.c_2.c(n));
            } else {
                a.contentText.setText(Html.fromHtml(n));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(a, "Failed to load notice", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void e(
            y1.n_2 error
    ) {
        NoticeActivity a = activity;
        a.loader.l();
        Toast.makeText(a, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
