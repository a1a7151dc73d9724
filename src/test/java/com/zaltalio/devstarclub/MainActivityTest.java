/*
 * Exercises the home screen end to end against the test backend. After a login the screen loads
 * wallet, profile, notice, markets and banners, then sends taps on market rows, banners and drawer
 * entries to other screens or links. Activities are built through a Robolectric controller. This
 * lets tests inspect state between create and show, and pause and resume the screen for the banner
 * timer. A fixed server clock gives predictable open and closed markets. Helpers lay out the
 * market list so its rows exist, read the next started intents, and advance the main looper to
 * play drawer slides and banner scrolling.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import scroll.FixedSpeedScroller;

public class MainActivityTest extends AppTestBase {
    /**
     * The demo account that loginDemo signs in; server calls use it to change that user's wallet,
     * verify flag or status.
     */
    static final String ME = BackendServer.DEMO_MOBILE;
    /**
     * Set by create, then used by show and by tests that pause and resume the same activity.
     */
    ActivityController<MainActivity> controller;

    /** The server's clock at noon today: DAY MARKET open, EARLY MARKET closed. */
    static Clock noon() {
        // Freezing the server's clock at noon in the default zone makes market status independent
        // of when the suite runs, while the device clock used for the countdown keeps running.
        return Clock.fixed(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    /** Creates the home screen (notifications allowed earlier, so no permission prompt); show() shows it. */
    MainActivity create() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // Only onCreate runs here, so assertions can see the state before the window shows and the
        // first load starts.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        return controller.get();
    }

    void show() {
        // These steps finish the lifecycle a real launch goes through, and making the window
        // visible is what starts the first load.
        controller.start().postCreate(null).resume().visible();
    }

    /** Logs the demo user in and opens the home screen once home, markets and banners have loaded. */
    MainActivity home() {
        loginDemo();
        MainActivity activity = create();
        show();
        // All three must hold: the content is visible, the market list has an adapter and the
        // banner adapter exists; otherwise later row and banner lookups would find nothing.
        waitFor(() -> activity.swipeRefresh.getVisibility() == View.VISIBLE
                && activity.recyclerView2.getAdapter() != null && activity.pagerAdapter != null);
        layOut(activity);
        return activity;
    }

    static void layOut(MainActivity activity) {
        // Measuring with zero specs leaves the size unspecified, and a layout 5000 pixels tall
        // gives every market row room to bind, so row() finds a holder for each position.
        activity.recyclerView2.measure(0, 0);
        activity.recyclerView2.layout(0, 0, 1000, 5000);
    }

    static View row(MainActivity activity, int position) {
        // Returns the row at a laid-out position; without layOut the holder is null and this
        // throws.
        return activity.recyclerView2.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // Explicit intents are named by their short class name, for example ".BetActivity", and
        // link intents by their data string, so one table can mix both kinds.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
    }

    /** Plays the drawer's slide to its end, frame by frame, as drawing would. */
    static void slide(MainActivity activity) {
        // Twenty 50 ms steps cover one second of animation; computeScroll does the work a draw
        // pass would do to move the drawer.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.drawerLayout.computeScroll();
        }
        idle();
    }

    /** Lets answers still on their way arrive (to assert that nothing more happens). */
    static void settle() {
        // Waits half a second of wall time, so stray answers from background requests arrive
        // before a negative assertion.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static AlertDialog waitForOffer() { // the update offer
        // Matches only a showing AlertDialog as the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeShowsWalletNameMobileAndMenuAfterLoading() {
        loginDemo();
        MainActivity activity = create();
        // The first load starts once the window shows; until its answer the loading image stands in.
        assertEquals(View.VISIBLE, activity.loadingGif.getVisibility());
        assertEquals(View.GONE, activity.swipeRefresh.getVisibility());
        show();
        waitFor(() -> activity.swipeRefresh.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingGif.getVisibility());
        // The wallet shows with a rupee sign and is stored as the bare number.
        assertEquals("₹1000", activity.walletText.getText().toString());
        assertEquals("Demo User", activity.nameText.getText().toString());
        assertEquals(ME, activity.mobileText.getText().toString());
        assertEquals(View.VISIBLE, activity.addMoney.getVisibility());
        assertEquals("1000", prefs().getString("wallet", null));
        // After the home load the result topic flag is stored as "1" and the switch is disabled.
        assertEquals("1", prefs().getString("result_topic_subscribed", null));
        assertFalse(activity.switchResultNotification.isEnabled());
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog); // version 1: no update offer
    }

    @Test
    public void marketRowsShowTimesResultsAndActOnTap() {
        server.setClock(noon());
        prefs().edit().putString("verify", "1").commit(); // left by an earlier home load
        MainActivity activity = home();
        // Three markets at noon: the day market is open, the early market is past its close, and
        // the third is on holiday.
        assertEquals(3, activity.recyclerView2.getAdapter().getItemCount());
        View day = row(activity, 0);
        // The six fields are joined with spaces, so one comparison checks name, open and close
        // times, result, left result and status together.
        assertEquals("DAY MARKET 12:00 AM 11:59 PM 45 12 PLAY", String.join(" ", text(day, R.id.market_name), text(day, R.id.open_time),
                text(day, R.id.close_time), text(day, R.id.result), text(day, R.id.left_result), text(day, R.id.status)));
        // The countdown runs on the device clock, to today's (or tomorrow's) close.
        assertTrue(text(day, R.id.timer).matches("\\d\\d:\\d\\d:\\d\\d") && !text(day, R.id.timer).equals("00:00:00"));
        day.findViewById(R.id.layout).performClick();
        Intent bet = next();
        assertEquals(".BetActivity", target(bet));
        // The bet intent carries the market, its closing time and an sp_time of "0".
        assertEquals("DAY MARKET 11:59 PM 0", bet.getStringExtra("market") + " " + bet.getStringExtra("timing") + " " + bet.getStringExtra("sp_time"));
        day.findViewById(R.id.chart).performClick();
        Intent chart = next();
        assertEquals(".ChartActivity", target(chart));
        assertEquals("https://charts.example/apiclient/chart2/getChart.php?market=DAY MARKET", chart.getStringExtra("href"));

        View early = row(activity, 1);
        // At noon the early market shows XX as its result and TIME OUT as its status, and a tap
        // only shows a toast and vibrates.
        assertEquals("XX TIME OUT", text(early, R.id.result) + " " + text(early, R.id.status));
        early.findViewById(R.id.layout).performClick();
        assertEquals("Market is already closed", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        View holiday = row(activity, 2);
        assertEquals("XX HOLIDAY", text(holiday, R.id.left_result) + " " + text(holiday, R.id.status));
        holiday.findViewById(R.id.layout).performClick();
        assertEquals("Today is HOLIDAY", ShadowToast.getTextOfLatestToast());
        // Earlier intents were already taken by next(), so null here shows the closed and holiday
        // taps started nothing.
        assertNull(next());
    }

    @Test
    public void unverifiedUserSeesNoMenuOrPlayAndAClosedListHides() {
        // With the flag at "0", the drawer's money entry and the bottom navigation stay hidden.
        server.setVerify(ME, "0");
        MainActivity activity = home();
        assertEquals(View.GONE, activity.addMoney.getVisibility());
        assertEquals(View.GONE, activity.bottomNavContainer.getVisibility());
        // The market list reads the stored verify flag when it is built: the next load hides PLAY.
        Object first = activity.recyclerView2.getAdapter();
        activity.fabRefresh.performClick();
        // A new adapter instance shows that the list was rebuilt after the refresh.
        waitFor(() -> activity.recyclerView2.getAdapter() != first);
        layOut(activity);
        assertEquals("DAY MARKET", text(row(activity, 0), R.id.market_name));
        // The row layout that holds PLAY is gone for an unverified user.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.layout).getVisibility());

        // With this config at "0", the next load hides the whole market list.
        server.setConfig("market_status_gali", "0");
        activity.fabRefresh.performClick();
        waitFor(() -> activity.recyclerView2.getVisibility() == View.GONE);
    }

    @Test
    public void refreshButtonAndPullToRefreshReloadHome() throws Exception {
        MainActivity activity = home();
        // Adds 100 to the 1000 wallet, so the reload should show ₹1100, and the second win makes
        // it ₹1200.
        server.addWin(ME, 100, "Win");
        activity.fabRefresh.performClick();
        // The button stays disabled and the loading image shows until the answer comes back.
        assertFalse(activity.fabRefresh.isEnabled());
        assertEquals(View.VISIBLE, activity.loadingGif.getVisibility());
        waitFor(() -> activity.walletText.getText().toString().equals("₹1100")
                && activity.fabRefresh.isEnabled() && activity.swipeRefresh.getVisibility() == View.VISIBLE);

        server.addWin(ME, 100, "Win");
        // A pull calls the listener the screen registered, with the spinner showing.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the spinner first lets the wait check that the screen turns it off after the
        // answer.
        activity.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        waitFor(() -> activity.walletText.getText().toString().equals("₹1200") && !activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void expiredSessionAndDisabledAccountLogOut() {
        loginDemo();
        // The server does not know this session, so the home load answers that it has expired.
        prefs().edit().putString("session", "stale").commit();
        MainActivity activity = create();
        show();
        waitForToast("Session expired! Please login again");
        assertEquals(".LoginActivity", target(waitForStart()));
        assertTrue(activity.isFinishing());
        // Logging out clears the stored mobile, and in the disabled case the session too, before
        // the login screen opens.
        assertNull(prefs().getString("mobile", null));
        // A late answer to the first screen would toast over the second one's.
        waitForRequests();

        // The disabled case logs in as the same demo user, so the second screen fails only on
        // account status.
        server.disableUser(ME);
        loginDemo();
        MainActivity second = create();
        show();
        waitForToast("Your account temporarily disabled by admin");
        assertEquals(".LoginActivity", target(waitForStart()));
        assertTrue(second.isFinishing());
        assertNull(prefs().getString("session", null));
    }

    @Test
    public void noticeMarqueeShowsTheNoticeAndClosesTheLoader() {
        loginDemo();
        MainActivity activity = launch(MainActivity.class);
        // The first dialog shown at launch is the loader, kept so the test can check that the
        // notice answer closes it.
        android.app.Dialog loader = ShadowDialog.getShownDialogs().get(0);
        waitFor(() -> activity.marqueeText.getText().length() > 0);
        assertEquals("Withdrawals are paid within 24 hours.", activity.marqueeText.getText().toString().trim());
        // TextView scrolls a marquee only while it is selected, so the screen must select it after
        // setting the text.
        assertTrue(activity.marqueeText.isSelected());
        assertFalse(loader.isShowing());
    }

    @Test
    public void withoutBackendHomeClosesLoaderAndAsksToCheckConnection() {
        server.stop();
        loginDemo();
        MainActivity activity = launch(MainActivity.class);
        waitFor(() -> activity.swipeRefresh.getVisibility() == View.VISIBLE);
        waitForToast("Check your internet connection");
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        // Without a backend the notice stays empty, yet the loader closes and the content still
        // shows.
        assertEquals("", activity.marqueeText.getText().toString());
    }

    @Test
    public void updateOfferShowsChangelogAndLaterHoldsItBackFourHours() {
        // The installed version is 1, so a server version code of 2 brings up the offer with its
        // changelog.
        server.setConfig("version_code", "2");
        server.setConfig("changelog", "Faster bets");
        home();
        AlertDialog offer = waitForOffer();
        assertEquals("What's New:\n\nFaster bets", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Back and outside taps cannot cancel the offer; one of its buttons must be used.
        assertFalse(shadowOf(offer).isCancelable());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/app.apk", download.getDataString());

        home();
        long before = System.currentTimeMillis();
        waitForOffer().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Later stores the dismissal time in milliseconds in its own preferences file, and the
        // offer stays hidden until four hours have passed.
        long dismissed = app().getSharedPreferences("update_prefs", 0).getLong("last_dismissed", 0);
        assertTrue(dismissed >= before);
        ShadowDialog.reset();
        home();
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Four hours later the offer comes back.
        app().getSharedPreferences("update_prefs", 0).edit().putLong("last_dismissed", dismissed - 4 * 3600_000L - 1).commit();
        home();
        waitForOffer();
        // Once the offered build is installed, no offer comes.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
        ShadowDialog.reset();
        home();
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void bannersAdvanceWhileShownAndOpenTheirTargets() throws Exception {
        server.setClock(noon());
        MainActivity activity = home();
        ViewPager pager = activity.bannerViewPager;
        assertEquals(2, activity.pagerAdapter.getCount());
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        // The pager's scroller is a FixedSpeedScroller with a 1300 ms duration.
        assertEquals(1300, ((FixedSpeedScroller) scroller.get(pager)).duration);

        // Trace: after 5 s the pager is on page 1, 5 s more wraps it to page 0 of two, 10 s paused
        // keeps it on page 0, and 3 s after resume it is on page 1, so it does not advance while
        // paused.
        int[] seconds = {5, 5, 10, 3}, pages = {1, 0, 0, 1};
        for (int i = 0; i < seconds.length; i++) {
            if (i == 2) controller.pause();
            if (i == 3) controller.resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds[i]));
            assertEquals(pages[i], pager.getCurrentItem());
        }

        // Exact 1000 by 400 specs let the pager lay out its banner pages so their image views
        // exist.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 400);
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null); // loaded from the backend setting
        pager.getChildAt(0).performClick();
        Intent games = next();
        assertEquals(".DelhiGames", target(games));
        // The first banner opens the games screen for the day market with is_open 0, is_close 1
        // and both times joined as its timing.
        assertEquals("DAY MARKET 0 1 12:00 AM-11:59 PM", String.join(" ", games.getStringExtra("market"),
                games.getStringExtra("is_open"), games.getStringExtra("is_close"), games.getStringExtra("timing")));
        pager.getChildAt(1).performClick();
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/results", link.getDataString());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndLinks() {
        MainActivity activity = home();
        // Splash stores these config values; the menu's links read them.
        prefs().edit().putString("telegram_details", "https://t.me/example")
                .putString("market_result", "https://example.com/results").commit();
        // The toolbar back button toggles the drawer: open, closed, open again.
        for (boolean open : new boolean[] {true, false, true}) {
            click(activity, R.id.back);
            slide(activity);
            assertEquals(open, activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        activity.getOnBackPressedDispatcher().onBackPressed(); // system back closes the drawer first
        slide(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START) || activity.isFinishing());

        // Pairs each menu id with the screen short name or link its tap must open.
        Object[][] entries = {
                {R.id.wallet, ".WalletActivity"},
                {R.id.add_money, ".DepositMoneyActivity"}, {R.id.add_points, ".DepositMoneyActivity"},
                {R.id.withdraw, ".WithdrawActivity"}, {R.id.withdraw_points, ".WithdrawActivity"},
                {R.id.nav_passbook, ".HowToPlay"}, {R.id.game_history, ".PlayedActivity"}, {R.id.nav_bids, ".LedgerActivity"},
                {R.id.win_history, ".WinHistoryActivity"}, {R.id.contact_us, ".AdminMessageActivity"},
                {R.id.game_rate, ".GameRateActivity"}, {R.id.nav_game_rates, ".ResultActivity"}, {R.id.notice, ".NoticeActivity"},
                {R.id.notice_view, ".NoticeHistory"}, {R.id.bank_details, ".WithdrawDetails"}, {R.id.how_to_play, ".HowToPlay"},
                {R.id.share_now, ".Refer"}, {R.id.nav_share, ".Refer"}, {R.id.profile, ".ProfileActivity"},
                {R.id.rate_us, "market://details?id=com.zaltalio.devstarclub"},
                {R.id.nav_whatsapp, "https://wa.me/919876543210"}, {R.id.telegram, "https://t.me/example"},
                {R.id.btnMarketResult, "https://example.com/results"}};
        for (Object[] entry : entries) {
            click(activity, (Integer) entry[0]);
            // The resource entry name labels a failing assertion, so it names the entry that went
            // wrong.
            assertEquals(activity.getResources().getResourceEntryName((Integer) entry[0]), entry[1], target(next()));
        }
        // The notification icon turns the result switch off.
        click(activity, R.id.not_icon);
        assertFalse(activity.switchResultNotification.isChecked());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // With the drawer closed, system back finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
