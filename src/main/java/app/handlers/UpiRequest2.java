package app.handlers;

import android.content.Context;

import com.zaltalio.devstarclub.UpiPaymentActivity;

import java.util.HashMap;
import java.util.Map;

public final class UpiRequest2 extends z1.e_2 {

    public final int mode;

    public final UpiPaymentActivity activity;

    public UpiRequest2(UpiPaymentActivity activity, String url, y1.m_2 responseListener, y1.l_2 errorListener, int mode) {
        super(1, url, responseListener, errorListener);

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Map h() {
        Map params = new HashMap();

        switch (mode) {
            case 0:
                params.put("mobile", activity.mobile);
                params.put("session", activity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", ""));
                params.put("amount", activity.amount);
                params.put("txn_id", activity.txnId);
                params.put("type", activity.qrTag);
                break;
            default:
                params.put("mobile", activity.mobile);
                params.put("session", activity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", ""));
                params.put("txn_id", activity.txnId);
                break;
        }

        return params;
    }
}
