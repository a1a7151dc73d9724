package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import org.junit.Test;

public class AdminMessageActivityTest extends HistoryInfoTestBase {

    @Test
    public void showsTheConversationAndSendsAMessage() {
        server.addAdminChat(BackendServer.DEMO_MOBILE, "Hello, how can we help?");
        loginDemo();
        AdminMessageActivity a = launch(AdminMessageActivity.class);
        waitFor(() -> count(a.chatList) == 1);
        View admin = row(a.chatList, 0);
        assertEquals("Hello, how can we help?", text(admin, R.id.msgReceived));
        assertEquals(View.VISIBLE, admin.findViewById(R.id.received).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.sent).getVisibility());

        a.messageInput.setText("My deposit is pending");
        click(a, R.id.send);
        waitFor(() -> count(a.chatList) == 2);
        assertFalse(a.loader.isShowing());
        assertEquals("", a.messageInput.getText().toString());
        View mine = row(a.chatList, 1);
        assertEquals("My deposit is pending", text(mine, R.id.msgSent));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.sent).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.received).getVisibility());
        assertEquals("user", server.chat(BackendServer.DEMO_MOBILE).get(1).get("sender"));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        loginDemo();
        AdminMessageActivity a = launch(AdminMessageActivity.class);
        waitFor(() -> count(a.chatList) == 0);
        click(a, R.id.send);
        // No new loader is shown and no request goes out.
        assertFalse(a.loader.isShowing());
    }

    @Test
    public void aRefusedMessageStaysInTheBoxWithTheReason() {
        prefs().edit().putString("mobile", "1234567890").commit();
        AdminMessageActivity a = launch(AdminMessageActivity.class);
        waitFor(() -> count(a.chatList) == 0);
        a.messageInput.setText("Hello");
        click(a, R.id.send);
        waitForToast("Unknown user");
        assertFalse(a.loader.isShowing());
        assertEquals("Hello", a.messageInput.getText().toString());
    }

    @Test
    public void whatsAppCallAndBack() {
        loginDemo();
        prefs().edit().putString("whatsapp", "9876543210").commit();
        AdminMessageActivity a = launch(AdminMessageActivity.class);
        click(a, R.id.btn_whatsapp);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://wa.me/919876543210", chat.getDataString());
        click(a, R.id.btn_call);
        assertEquals("tel:9876543210", shadowOf(a).getNextStartedActivity().getDataString());
        prefs().edit().remove("whatsapp").commit();
        click(a, R.id.btn_call);
        assertEquals("tel:", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }
}
