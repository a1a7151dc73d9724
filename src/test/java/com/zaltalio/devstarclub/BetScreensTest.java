package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import app.util.AppSettings;

import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class BetScreensTest extends AppTestBase {
    static final String ME = BackendServer.DEMO_MOBILE, LIMITS = "Enter amount between 10 - 10000",
            TOTAL = "You can only bet between 5 coins to 10000 INR",
            RECHARGE = "You don't have enough wallet balance to place this bet, Recharge your wallet to play";

    /** A logged-in demo user as Splash (config) and the home screen (wallet) leave the prefs. */
    @Before
    public void player() {
        loginDemo();
        prefs().edit().putString("wallet", "1000").putString("min_bet", "10").putString("max_bet", "10000")
                .putString("restrict_window_min", "10").putString("whatsapp", "9876543210").commit();
        AppSettings.reload(app());
        server.setClock(MainActivityTest.noon());
    }

    /** The game chooser as a "market" banner on the home screen opens it. */
    static DelhiGames chooser(String market) {
        return launch(DelhiGames.class, new Intent(app(), DelhiGames.class).putExtra("market", market)
                .putExtra("is_open", "0").putExtra("is_close", "1").putExtra("timing", "12:00 AM-11:59 PM"));
    }

    static Intent choose(String market, int button) {
        click(chooser(market), button);
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends android.app.Activity> T play(Class<T> type, String market, int button) {
        return launch(type, choose(market, button));
    }

    static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows a bet list shows, as "number×amount". */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = cell(list, i);
            out.add(((TextView) row.findViewById(R.id.date)).getText() + "×" + ((TextView) row.findViewById(R.id.amount)).getText());
        }
        return out;
    }

    static void type(RecyclerView grid, int position, String amount) {
        ((EditText) cell(grid, position).findViewById(R.id.etAmount)).setText(amount);
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The server's bets for the demo user, as "number type amount;". */
    String bets() {
        StringBuilder b = new StringBuilder();
        for (Map<String, String> bet : server.bets(ME))
            b.append(bet.get("number")).append(' ').append(bet.get("type")).append(' ').append(bet.get("amount")).append(';');
        return b.toString();
    }

    static String started() {
        return waitForStart().getComponent().getShortClassName();
    }

    static int seconds(TextView timer) {
        String[] t = timer.getText().toString().split(":");
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    @Test
    public void gameChooserOpensEachBetScreenWithTheMarket() {
        Intent single = choose("DAY MARKET", R.id.single);
        assertEquals(MultiBetActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("single DAY MARKET 12:00 AM-11:59 PM 11:59 PM", String.join(" ", single.getStringExtra("game"),
                single.getStringExtra("market"), single.getStringExtra("timing"), single.getStringExtra("timingCountDown")));
        assertEquals("jodi", choose("DAY MARKET", R.id.jodi).getStringExtra("game"));
        for (int button : new int[] {R.id.crossing, R.id.copypaste}) {
            Intent game = choose("DAY MARKET", button);
            assertEquals(button == R.id.crossing ? ".CrossingActivity" : ".CopyPaste", game.getComponent().getShortClassName());
            assertEquals("DAY MARKET", game.getStringExtra("market"));
        }
        DelhiGames games = chooser("DAY MARKET");
        assertEquals("DAY MARKET", games.titleView.getText().toString());
        click(games, R.id.back);
        assertTrue(games.isFinishing());
    }

    @Test
    public void singleGridBetPlacesOpenAndCloseBets() {
        LocalTime windowOpens = LocalTime.of(23, 49); // 11:59 PM less the 10-minute restrict window
        boolean beforeWindow = LocalTime.now().isBefore(windowOpens);
        MultiBetActivity bet = play(MultiBetActivity.class, "DAY MARKET", R.id.single);
        assertEquals("DAY MARKET - HARUF", bet.titleText.getText().toString());
        assertEquals(View.GONE, bet.jodiRecycler.getVisibility());
        assertEquals(10, bet.closeRecycler.getAdapter().getItemCount());
        assertFalse(bet.placeBetButton.isEnabled());
        if (beforeWindow && bet.timerTwo.length() > 0) assertTrue(seconds(bet.timerOne) > seconds(bet.timerTwo));
        else assertTrue(bet.timerTwo.length() == 0 && !LocalTime.now().isBefore(windowOpens)); // stopped in the window
        type(bet.openRecycler, 4, "20");
        type(bet.closeRecycler, 7, "30");
        assertEquals("Total: ₹50", bet.totalAmountText.getText().toString());
        click(bet, R.id.btnPlaceBet);
        assertEquals(".ThankYouActivity", started());
        assertTrue(bet.isFinishing());
        assertEquals(950, server.wallet(ME));
        assertEquals("4 OPEN 20;7 CLOSE 30;", bets());
        assertEquals("single", server.bets(ME).get(0).get("game"));
    }

    @Test
    public void jodiGridChecksAmountLimitsAndWalletAndClearsAll() {
        MultiBetActivity bet = play(MultiBetActivity.class, "DAY MARKET", R.id.jodi);
        assertEquals(100, bet.jodiRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, bet.openRecycler.getVisibility());
        assertEquals("00", ((TextView) cell(bet.jodiRecycler, 99).findViewById(R.id.tvNumber)).getText().toString());
        for (String amount : new String[] {"5", "10001"}) {
            type(bet.jodiRecycler, 0, amount);
            click(bet, R.id.btnPlaceBet);
            assertEquals(LIMITS, ShadowToast.getTextOfLatestToast());
        }
        type(bet.jodiRecycler, 0, "600");
        type(bet.jodiRecycler, 1, "500");
        click(bet, R.id.btnPlaceBet);
        assertEquals(RECHARGE, alert());

        click(bet, R.id.btnClearAll);
        AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Clear all amounts?", shadowOf(clear).getTitle().toString());
        clear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Total: ₹0", bet.totalAmountText.getText().toString());
        assertEquals("", ((EditText) cell(bet.jodiRecycler, 1).findViewById(R.id.etAmount)).getText().toString());
        assertFalse(bet.placeBetButton.isEnabled());
        assertTrue(server.bets(ME).isEmpty());
    }

    @Test
    public void gridBetShowsServerRefusalAndLogsOutOnSessionMismatch() {
        MultiBetActivity closed = play(MultiBetActivity.class, "EARLY MARKET", R.id.jodi);
        type(closed.jodiRecycler, 10, "10");
        click(closed, R.id.btnPlaceBet);
        waitForToast("Market closed");
        assertFalse(closed.isFinishing());

        prefs().edit().putString("session", "stale").commit();
        MultiBetActivity bet = play(MultiBetActivity.class, "DAY MARKET", R.id.jodi);
        type(bet.jodiRecycler, 10, "10");
        click(bet, R.id.btnPlaceBet);
        waitForToast("Session expired ! Please Login again");
        assertEquals(".LoginActivity", started());
        assertNull(prefs().getString("mobile", null));
        assertEquals(1000, server.wallet(ME));
    }

    @Test
    public void copyPasteMakesPairsWithReversesAndPlacesThem() {
        CopyPaste paste = play(CopyPaste.class, "DAY MARKET", R.id.copypaste);
        paste.numberInput.setText("12a345");
        assertEquals("12345", paste.numberInput.getText().toString());
        assertEquals(List.of("12×0", "34×0"), rows(paste.betList));
        paste.reverseSwitch.performClick();
        paste.amountInput.setText("10");
        assertEquals(List.of("12×10", "21×10", "34×10", "43×10"), rows(paste.betList));
        assertEquals("40", paste.totalAmountInput.getText().toString());
        cell(paste.betList, 1).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(List.of("12×10", "34×10", "43×10"), rows(paste.betList));
        assertEquals("30", paste.totalAmountInput.getText().toString());

        click(paste, R.id.submit);
        assertEquals(".ThankYouActivity", started());
        assertEquals(970, server.wallet(ME));
        assertEquals("12 COPYPASTE 10;34 COPYPASTE 10;43 COPYPASTE 10;", bets());
    }

    @Test
    public void copyPasteChecksAmountTotalAndWallet() {
        CopyPaste paste = play(CopyPaste.class, "DAY MARKET", R.id.copypaste);
        click(paste, R.id.submit);
        assertEquals("Enter valid bet", ShadowToast.getTextOfLatestToast());
        paste.numberInput.setText("1234");
        for (String amount : new String[] {"", "5"}) {
            paste.amountInput.setText(amount);
            paste.amountInput.setError(null);
            click(paste, R.id.submit);
            assertEquals(LIMITS, paste.amountInput.getError().toString());
        }
        paste.amountInput.setText("20000");
        assertEquals("10000", paste.amountInput.getText().toString());
        click(paste, R.id.submit);
        assertEquals(TOTAL, alert());

        paste.amountInput.setText("600");
        click(paste, R.id.submit);
        assertEquals(RECHARGE, alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://wa.me/919876543210", shadowOf(app()).getNextStartedActivity().getDataString());
        assertTrue(server.bets(ME).isEmpty());
    }

    @Test
    public void crossingBetsEveryOrderedPairAndPlacesThem() {
        CrossingActivity crossing = play(CrossingActivity.class, "DAY MARKET", R.id.crossing);
        crossing.numberField.setText("1213");
        assertEquals("123", crossing.numberField.getText().toString());
        crossing.amountField.setText("10");
        assertEquals(List.of("11×10", "12×10", "13×10", "21×10", "22×10", "23×10", "31×10", "32×10", "33×10"),
                rows(crossing.recyclerView));
        assertEquals("90", crossing.totalField.getText().toString());
        cell(crossing.recyclerView, 0).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(8, rows(crossing.recyclerView).size());
        assertEquals("80", crossing.totalField.getText().toString());

        click(crossing, R.id.submit);
        assertEquals(".ThankYouActivity", started());
        assertEquals(920, server.wallet(ME));
        assertEquals(8, server.bets(ME).size());
        assertTrue(bets().startsWith("12 CROSSING 10;13 CROSSING 10;"));
    }

    @Test
    public void crossingKeepsSixDigitsAndChecksAmountTotalWalletAndServer() {
        CrossingActivity crossing = play(CrossingActivity.class, "EARLY MARKET", R.id.crossing);
        crossing.numberField.setText("1234567890");
        assertEquals("123456", crossing.numberField.getText().toString());
        assertEquals(36, crossing.recyclerView.getAdapter().getItemCount());
        crossing.amountField.setText("5");
        click(crossing, R.id.submit);
        assertEquals(LIMITS, crossing.amountField.getError().toString());
        crossing.amountField.setText("300");
        click(crossing, R.id.submit);
        assertEquals(TOTAL, alert());
        crossing.amountField.setText("100");
        click(crossing, R.id.submit);
        assertEquals(RECHARGE, alert());
        crossing.amountField.setText("10");
        click(crossing, R.id.submit);
        waitForToast("Market closed");
        assertFalse(crossing.isFinishing());
        assertEquals(1000, server.wallet(ME));
    }

    @Test
    public void webBetLoadsTheBetPageAndClosesOnSuccess() {
        // A market row's PLAY: the close is two hours ahead on the device clock.
        String close = LocalTime.now().plusHours(2).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH));
        Intent intent = new Intent(app(), BetActivity.class).putExtra("market", "DAY MARKET").putExtra("timing", close);
        BetActivity bet = launch(BetActivity.class, intent);
        assertEquals("DAY MARKET", ((TextView) bet.findViewById(R.id.tvGameTitle)).getText().toString());
        assertEquals("https://app-backend.example/apiclient/betlayout.php?mobile=9999999999&session=demo-session&market=DAY+MARKET",
                shadowOf(bet.webView).getLastLoadedUrl());
        int toClose = seconds(bet.timerOne);
        assertTrue(toClose > 7080 && toClose <= 7200);
        assertEquals(toClose - 600, seconds(bet.timerTwo)); // the restrict window, 10 minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(toClose - 1, seconds(bet.timerOne));
        bet.onBetSuccess();
        idle();
        assertTrue(bet.isFinishing());

        prefs().edit().remove("session").commit();
        assertTrue(launch(BetActivity.class, intent).isFinishing());
        assertEquals("Session expired. Please login again.", ShadowToast.getTextOfLatestToast());
        prefs().edit().remove("mobile").commit();
        assertTrue(launch(BetActivity.class, intent).isFinishing());
        assertEquals("Mobile not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thankYouPlaysOnceAndReturnsHome() {
        // The fake player needs to know the sound: a one-second clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + R.raw.success_sound),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ThankYouActivity thanks = launch(ThankYouActivity.class);
        waitFor(() -> thanks.gifView.getDrawable() != null);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(thanks.successPlayer).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(thanks.successPlayer); // played to the end once, then released
        click(thanks, R.id.submit);
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(thanks.isFinishing());

        launch(ThankYouActivity.class).getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        ThankYouActivity closing = launch(ThankYouActivity.class);
        click(closing, R.id.back);
        assertTrue(closing.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
