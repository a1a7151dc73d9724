/*
 * Runs the app's home screen. onCreate binds the drawer, wallet and navigation views and gives
 * each one a MainMenuClickListener or MainNetworkHandler built with this activity and an integer
 * code. It then sends a notice-content request behind a loading dialog and hands further startup
 * work to a task posted on the decor view. The public fields and methods form the state shared
 * with those handler objects, since each one receives this activity. loadHomeData and
 * loadDelhiMarkets queue requests, hideRefreshLoader swaps the loading GIF for content, and
 * populateBanners fills the banner pager and schedules BannerRefreshTask on mainHandler. onResume
 * and onPause keep that task pending only while the screen is in the foreground.
 */
package com.zaltalio.devstarclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltalio.devstarclub.Utility.LatoBold;
import com.zaltalio.devstarclub.Utility.LatoNormal;

import app.handlers.BackPressedCallback;
import app.handlers.BannerRefreshTask;
import app.handlers.BaseLanguageActivity;
import app.handlers.ContentRequest;
import app.handlers.DialogClickListener;
import app.handlers.PayloadDialogClickListener;
import app.handlers.MainMenuClickListener;
import app.handlers.MainNetworkHandler;
import app.handlers.MainParamsRequest;
import app.handlers.ParamBundle;
import app.handlers.PostedTask;
import app.market.MainActivityState;

import com.android.volley.DefaultRetryPolicy;

import callback.ResponseCallback;

import errors.ErrorCallback;

import java.lang.reflect.Field;
import java.util.HashMap;

import dialogs.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import scroll.FixedSpeedScroller;

import com.android.volley.toolbox.StringRequest;

public class MainActivity extends BaseLanguageActivity {
    /**
     * Value 0 equals Context.MODE_PRIVATE, so the lookups at onCreate's start and at the
     * mobile-number read open the same private preferences file.
     */
    public static final int PRIVATE_MODE = 0;
    /**
     * Request code sent with the notification permission request, so the permission result arrives
     * tagged with 1001.
     */
    private static final int REQUEST_CODE_START_APP = 1001;
    public com.google.android.material.navigation.NavigationView navView;
    public LinearLayout withdraw, addMoney, play_starline, walletView, logoutLayout, rateUsLayout, shareNowLayout, howToPlayLayout, bankDetailsLayout, noticeViewLayout, transferPoints, addPoints, withdrawPoints, contactUsLayout, gameRateLayout, winHistoryLayout, gameHistoryLayout, wallet, walletLatoBold, profileLayout, navWhatsappLayout, changeLangLayout;
    public LinearLayout navBidsLayout, navPassbookLayout, bottomNavContainer, navFundsLayout, navGameRatesLayout, navShareLayout;
    public LinearLayout play_delhi, noticeLayout;
    public com.google.android.material.floatingactionbutton.FloatingActionButton fabRefresh;

    public ImageView loadingGif;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Bound to the main looper, so the banner task posted on it always runs on the UI thread,
     * whichever thread schedules it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SharedPreferences prefs;
    public DrawerLayout drawerLayout;
    public String homeUrl;

    public RecyclerView recyclerView, recyclerView2;
    public ImageView backButton;
    public RelativeLayout notIconLayout;
    public Button btnMarketResult;
    public LatoBold walletText, marqueeText;
    public LatoNormal nameText, mobileText;
    public SwitchCompat switchResultNotification;
    public Animation slideAnimation;
    public ViewPager bannerViewPager;
    public MainActivityState pagerAdapter;
    /**
     * Stays null until populateBanners first runs, so onResume and onPause skip all scheduling
     * before the first banner load.
     */
    public BannerRefreshTask refreshTask = null;
    /**
     * Must hold a queue before loadHomeData or loadDelhiMarkets is called; onCreate's own request
     * goes through the VolleySingleton queue instead.
     */
    public RequestQueue requestQueue;
    public String delhi_url;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Android 13); older versions
        // allow notifications without asking, so the check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_START_APP);
            }
        }

        // Endpoints are a fixed base plus a string resource, so changing a path means editing
        // resources rather than this code.
        homeUrl = "https://portal.example/apiclient/" + getString(R.string.home);
        delhi_url = "https://portal.example/apiclient/" + getString(R.string.delhi_markets);

        // The wallet balance, mobile number and topic-subscribed flag read below all come from
        // this file.
        prefs = getSharedPreferences("matka", PRIVATE_MODE);
        nameText = findViewById(R.id.name);
        mobileText = findViewById(R.id.mobile);
        profileLayout = findViewById(R.id.profile);
        wallet = findViewById(R.id.wallet);
        gameHistoryLayout = findViewById(R.id.game_history);
        winHistoryLayout = findViewById(R.id.win_history);
        gameRateLayout = findViewById(R.id.game_rate);
        addPoints = findViewById(R.id.add_points);
        transferPoints = findViewById(R.id.transfer_points);
        withdrawPoints = findViewById(R.id.withdraw_points);
        bankDetailsLayout = findViewById(R.id.bank_details);
        howToPlayLayout = findViewById(R.id.how_to_play);
        shareNowLayout = findViewById(R.id.share_now);
        rateUsLayout = findViewById(R.id.rate_us);
        logoutLayout = findViewById(R.id.logout);
        navView = findViewById(R.id.navView);

        loadingGif = findViewById(R.id.loading_gif);
        backButton = findViewById(R.id.back);
        notIconLayout = findViewById(R.id.not_icon);
        switchResultNotification = findViewById(R.id.resultNotification);
        LinearLayout noticeIconLayout = findViewById(R.id.not_view);
        ImageView coinImage = findViewById(R.id.coin);
        walletText = findViewById(R.id.balance);
        walletLatoBold = findViewById(R.id.wallet_view);
        RelativeLayout toolbar = findViewById(R.id.toolbar);
        withdraw = findViewById(R.id.withdraw);
        addMoney = findViewById(R.id.add_money);
        play_starline = findViewById(R.id.play_starline);
        play_delhi = findViewById(R.id.play_delhi);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView2 = findViewById(R.id.recyclerview2);
        swipeRefresh = findViewById(R.id.swiperefresh);
        drawerLayout = findViewById(R.id.drawer);
        LinearLayout telegramLayout = findViewById(R.id.telegram);
        fabRefresh = findViewById(R.id.fabRefresh);
        noticeLayout = findViewById(R.id.notice);
        marqueeText = findViewById(R.id.marqueeText);

        navBidsLayout = findViewById(R.id.nav_bids);
        navPassbookLayout = findViewById(R.id.nav_passbook);
        navShareLayout = findViewById(R.id.nav_share);
        bottomNavContainer = findViewById(R.id.bottom_nav_container);
        navFundsLayout = findViewById(R.id.nav_funds);
        navGameRatesLayout = findViewById(R.id.nav_game_rates);
        contactUsLayout = findViewById(R.id.contact_us);
        noticeViewLayout = findViewById(R.id.notice_view);
        bannerViewPager = findViewById(R.id.viewPagerMain);

        changeLangLayout = findViewById(R.id.change_lang);
        navWhatsappLayout = findViewById(R.id.nav_whatsapp);
        btnMarketResult = findViewById(R.id.btnMarketResult);
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);

        // Keeps up to 10 off-screen item views per list, so scrolling back to them doesn't rebind.
        recyclerView.setItemViewCacheSize(10);
        recyclerView2.setItemViewCacheSize(10);

        // The subscription is repeated on every launch until the stored flag reads exactly "1";
        // the default "0" or any other value triggers subscribeToTopic again.
        String subscribedTopic = prefs.getString("result_topic_subscribed", "0");
        if (!"1".equals(subscribedTopic)) {
            FirebaseMessaging.getInstance().subscribeToTopic("result")
                    .addOnCompleteListener(new MainNetworkHandler(this, 6));
        }

        // The switch always shows as on and cannot be toggled, matching the unconditional topic
        // subscription above.
        switchResultNotification.setChecked(true);
        switchResultNotification.setEnabled(false);

        // Starts in the loading state. hideRefreshLoader later treats swipeRefresh being GONE as
        // its first-load marker, so this order must hold.
        swipeRefresh.setVisibility(View.GONE);
        loadingGif.setVisibility(View.VISIBLE);

        // Pull-to-refresh is routed to the same MainNetworkHandler class used for network
        // responses, here with code 0.
        swipeRefresh.setOnRefreshListener(new MainNetworkHandler(this, 0));

        // Wallet Menu
        MainMenuClickListener walletMenu = new MainMenuClickListener(this, 18);
        // One listener instance is shared by the three wallet entry points, so all three react
        // identically.
        walletLatoBold.setOnClickListener(walletMenu);
        wallet.setOnClickListener(walletMenu);
        navFundsLayout.setOnClickListener(walletMenu);
        addMoney.setOnClickListener(new MainMenuClickListener(this, 19));
        addPoints.setOnClickListener(new MainMenuClickListener(this, 20));
        withdraw.setOnClickListener(new MainMenuClickListener(this, 21));
        withdrawPoints.setOnClickListener(new MainMenuClickListener(this, 22));
        navPassbookLayout.setOnClickListener(new MainMenuClickListener(this, 23));
        gameHistoryLayout.setOnClickListener(new MainMenuClickListener(this, 24));

        // Play & Navigation
        navBidsLayout.setOnClickListener(new MainMenuClickListener(this, 25));
        winHistoryLayout.setOnClickListener(new MainMenuClickListener(this, 26));
        contactUsLayout.setOnClickListener(new MainMenuClickListener(this, 27));

        // Views
        gameRateLayout.setOnClickListener(new MainMenuClickListener(this, 0));
        navGameRatesLayout.setOnClickListener(new MainMenuClickListener(this, 1));
        noticeLayout.setOnClickListener(new MainMenuClickListener(this, 2));
        noticeViewLayout.setOnClickListener(new MainMenuClickListener(this, 3));

        // Profile & Apps
        bankDetailsLayout.setOnClickListener(new MainMenuClickListener(this, 4));
        howToPlayLayout.setOnClickListener(new MainMenuClickListener(this, 5));
        shareNowLayout.setOnClickListener(new MainMenuClickListener(this, 6));
        navShareLayout.setOnClickListener(new MainMenuClickListener(this, 7));
        profileLayout.setOnClickListener(new MainMenuClickListener(this, 8));
        // findViewById returns null when the inflated layout has no view with that id, so the FAB
        // is treated as optional here and in hideRefreshLoader.
        if (fabRefresh != null) {
            fabRefresh.setOnClickListener(new MainMenuClickListener(this, 9));
        }

        // Others
        rateUsLayout.setOnClickListener(new MainMenuClickListener(this, 10));
        changeLangLayout.setOnClickListener(new MainMenuClickListener(this, 11));
        navWhatsappLayout.setOnClickListener(new MainMenuClickListener(this, 12));
        telegramLayout.setOnClickListener(new MainMenuClickListener(this, 13));
        btnMarketResult.setOnClickListener(new MainMenuClickListener(this, 14));
        logoutLayout.setOnClickListener(new MainMenuClickListener(this, 15));

        navView.bringToFront();
        backButton.setOnClickListener(new MainMenuClickListener(this, 16));

        // Registering through the dispatcher with this activity as lifecycle owner removes the
        // callback automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));
        notIconLayout.setOnClickListener(new MainMenuClickListener(this, 17));

        // Shows the last stored balance at once, or "Loading" when nothing has been stored yet.
        String wallet = prefs.getString("wallet", null);
        walletText.setText(wallet == null ? "Loading" : wallet);

        String number = getSharedPreferences("matka", Context.MODE_PRIVATE).getString("mobile", "");
        mobileText.setText(number);

        final String contentUrl = "https://portal.example/apiclient/" + getString(R.string.content_notice);
        // The dialog is shown before the request is queued and is handed to both the success and
        // the error callback.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        ContentRequest request = new ContentRequest(Request.Method.POST, contentUrl,
                new ResponseCallback(loadingDialog, 8, this),
                new ErrorCallback(13, loadingDialog),
                3);

        // Volley grows the timeout by timeout × multiplier on each retry. With DEFAULT_MAX_RETRIES
        // of 1, the first attempt waits 7000 ms and the single retry waits 7000 + 7000 × 1.5 =
        // 17500 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);

        // Posting to the decor view runs task 17 on the UI thread after onCreate has returned and
        // the window's views are attached.
        getWindow().getDecorView().post(new PostedTask(17, this));
    }

    @Override
    public final void onResume() {
        // removeCallbacks before postDelayed keeps at most one pending copy of the task. Returning
        // to the screen restarts banner rotation after 3000 ms rather than the 5000 ms used on
        // first load.
        super.onResume();
        if (refreshTask != null) {
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.postDelayed(refreshTask, 3000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (refreshTask != null) {
            // Only removes the pending run and does not null the field, so the next onResume can
            // post the same task again.
            mainHandler.removeCallbacks(refreshTask);
        }
    }

    // Hide loader & show main content
    public final void hideRefreshLoader() {
        // Covers the pull-to-refresh path, where the spinner is still showing when data arrives.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        // First load: show recycler, hide gif
        if (swipeRefresh.getVisibility() == View.GONE) {
            loadingGif.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
        }

        // FAB refresh hamesha visible rahega, sirf animation band karo
        if (fabRefresh != null) {
            // Any exception from clearing the animation is ignored so the FAB is still re-enabled
            // below.
            try {
                fabRefresh.clearAnimation();
            } catch (Exception ignored) {
            }
            // Re-enables the FAB so another refresh tap is accepted.
            fabRefresh.setEnabled(true);
        }
    }

    /**
     * Not cancelable, so Back or an outside tap cannot dismiss it; the user must pick one of the
     * two buttons. The version string goes only to the positive listener.
     */
    public final void showUpdateDialog(String version, String whatsNew) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update Available");
        builder.setMessage("What's New:\n\n" + whatsNew);
        builder.setCancelable(false);
        PayloadDialogClickListener updateListener = new PayloadDialogClickListener(this, version, 1);
        builder.setPositiveButton("Update Now", updateListener);
        DialogClickListener laterListener = new DialogClickListener(this, 3);
        builder.setNegativeButton("Later", laterListener);
        builder.show();
    }

    /**
     * Restores the main entries, including play_starline, play_delhi and bottomNavContainer, but
     * not every view that hideMenuItems hides.
     */
    public final void showMenuItems() {
        play_starline.setVisibility(View.VISIBLE);
        gameHistoryLayout.setVisibility(View.VISIBLE);
        winHistoryLayout.setVisibility(View.VISIBLE);
        addPoints.setVisibility(View.VISIBLE);
        bankDetailsLayout.setVisibility(View.VISIBLE);
        addMoney.setVisibility(View.VISIBLE);
        withdraw.setVisibility(View.VISIBLE);
        play_delhi.setVisibility(View.VISIBLE);
        contactUsLayout.setVisibility(View.VISIBLE);
        gameRateLayout.setVisibility(View.VISIBLE);
        noticeLayout.setVisibility(View.VISIBLE);
        bottomNavContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides walletLatoBold, wallet, transferPoints, withdrawPoints and rateUsLayout, which
     * showMenuItems never makes visible again. Once hidden, those stay gone for the life of this
     * activity unless other code shows them.
     */
    public final void hideMenuItems() {
        play_starline.setVisibility(View.GONE);
        walletLatoBold.setVisibility(View.GONE);
        wallet.setVisibility(View.GONE);
        gameHistoryLayout.setVisibility(View.GONE);
        winHistoryLayout.setVisibility(View.GONE);
        gameRateLayout.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.GONE);
        addPoints.setVisibility(View.GONE);
        transferPoints.setVisibility(View.GONE);
        withdrawPoints.setVisibility(View.GONE);
        bankDetailsLayout.setVisibility(View.GONE);
        addMoney.setVisibility(View.GONE);
        rateUsLayout.setVisibility(View.GONE);
        withdraw.setVisibility(View.GONE);
        play_delhi.setVisibility(View.GONE);
        contactUsLayout.setVisibility(View.GONE);
        bottomNavContainer.setVisibility(View.GONE);
    }

    /**
     * Same request shape as loadHomeData. Only the URL, the two MainNetworkHandler codes (1 and 2
     * here, 4 and 5 there) and the trailing int (1 here, 0 there) differ.
     */
    public final void loadDelhiMarkets() {
        StringRequest request = new MainParamsRequest(this,
                delhi_url,
                new MainNetworkHandler(this, 1),
                new MainNetworkHandler(this, 2),
                1);

        // Allows Volley to store the response in its cache; the same 7000 ms / 1.5 retry policy as
        // the notice request applies.
        request.setShouldCache(true);
        request.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(request);
    }

    public final void loadHomeData() {
        StringRequest request = new MainParamsRequest(this,
                homeUrl,
                new MainNetworkHandler(this, 4),
                new MainNetworkHandler(this, 5),
                0);

        request.setShouldCache(true);
        request.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(request);
    }

    /**
     * Builds a fresh adapter on every call, so earlier banner items are dropped rather than
     * merged. A missing key makes getString throw JSONException, which aborts the loop. In that
     * case the pager gets no new adapter and no refresh is scheduled.
     */
    public final void populateBanners(JSONArray banners) throws JSONException {
        pagerAdapter = new MainActivityState(this);

        for (int i = 0; i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            // label holds the full image URL, built from the fixed image base plus the "image"
            // value. url holds "data" and value holds "refer", which picks the branch below.
            ParamBundle ParamBundle = new ParamBundle();
            ParamBundle.params = new HashMap<>();
            ParamBundle.label = "https://portal.example/home786/" + banner.getString("image");
            ParamBundle.url = banner.getString("data");
            ParamBundle.value = banner.getString("refer");

            // Only banners whose refer is "market" carry the five schedule fields; every other
            // banner keeps the empty map set above, so params is never null.
            if ("market".equals(ParamBundle.value)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("market", banner.getString("market"));
                params.put("is_open", banner.getString("is_open"));
                params.put("is_close", banner.getString("is_close"));
                params.put("open_time", banner.getString("open_time"));
                params.put("close_time", banner.getString("close_time"));
                ParamBundle.params = params;
            }
            pagerAdapter.items.add(ParamBundle);
            // Notifies on each insertion, before the adapter is attached at the end of the loop.
            pagerAdapter.notifyDataSetChanged();
        }

        // An empty array still attaches an adapter with no pages, and the refresh task is still
        // scheduled below.
        bannerViewPager.setAdapter(pagerAdapter);

        // Swap the pager's internal scroller for a slower one
        try {
            // Looks up ViewPager's private field "mScroller" by reflection. If the field is missing or has
            // another type, the exception is swallowed and the pager keeps its default scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // The replacement scroller spends 1300 ms on each page change and eases with a
            // decelerating curve.
            FixedSpeedScroller scroller = new FixedSpeedScroller(bannerViewPager.getContext(), new DecelerateInterpolator());
            scroller.duration = 1300;
            mScroller.set(bannerViewPager, scroller);
        } catch (Exception ignored) {
        }

        // Reuses one task instance across calls, so removeCallbacks can find and cancel the
        // earlier posting before the 5000 ms first run is queued.
        if (refreshTask == null) {
            refreshTask = new BannerRefreshTask(this);
        }
        mainHandler.removeCallbacks(refreshTask);
        mainHandler.postDelayed(refreshTask, 5000);
    }
}
