package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import org.junit.Test;

public class WithdrawHistoryActivityTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRequestsWithTimesAndMessage() throws Exception {
        loginDemo();
        prefs().edit().putString("withdrawmsg", "Paid within 24 hours").putString("whatsapp", "9876543210").commit();
        WithdrawActivityTest.post(server, "withdraw_request.php", "mobile=9999999999&session=demo-session&amount=600&mode=Paytm&details=9876500003");
        server.rejectWithdrawal("1");
        WithdrawActivityTest.post(server, "withdraw_request.php", "mobile=9999999999&session=demo-session&amount=700&mode=Bank&details=1234+%2F+SBIN0001+%2F+Demo");
        WithdrawHistoryActivity history = launch(WithdrawHistoryActivity.class);
        waitFor(() -> history.adapter.getItemCount() == 2 && history.closeTimeView.length() > 0);
        assertEquals("12:00 AM", history.openTimeView.getText().toString());
        assertEquals("11:59 PM", history.closeTimeView.getText().toString());
        assertEquals("Paid within 24 hours", history.withdrawMsgView.getText().toString());
        RecyclerView list = history.historyList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View newest = list.getChildAt(0), oldest = list.getChildAt(1);
        assertEquals(server.withdrawals(BackendServer.DEMO_MOBILE).get(1).get("date"), text(newest, R.id.date));
        assertEquals("700", text(newest, R.id.amount));
        assertEquals("Bank", text(newest, R.id.payment_method));
        assertEquals("1234 / SBIN0001 / Demo", text(newest, R.id.payment_details));
        assertEquals("Pending", text(newest, R.id.status));
        assertEquals("Rejected", text(oldest, R.id.status));
        assertEquals("Paytm", text(oldest, R.id.payment_method));
        click(history, R.id.ivWhats);
        assertEquals("https://wa.me/919876543210", waitForStart().getDataString());
        click(history, R.id.back);
        assertTrue(history.isFinishing());
    }

    @Test
    public void defaultMessageAndNetworkError() {
        loginDemo();
        server.stop();
        WithdrawHistoryActivity history = launch(WithdrawHistoryActivity.class);
        assertTrue(history.withdrawMsgView.getText().toString().startsWith("Withdrawal (निकासी)"));
        waitForToast("Check your internet connection");
        assertEquals(0, history.adapter.getItemCount());
    }
}
