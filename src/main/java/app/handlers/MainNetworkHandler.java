/*
 * Handles the main screen's pull-to-refresh, network responses and errors, and one task
 * completion, with behaviour chosen by a kind number fixed at construction. Kind 1 parses a market
 * list into parallel lists for a MarketAdapter. Kind 3 compares a server version code with the
 * installed one and may offer an update. Other kinds parse the home payload and either sign the
 * user out or store account values and fill the header, banners and menu. Errors show a
 * connectivity toast, and the task completion records a topic subscription.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.market.MarketAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltalio.devstarclub.LoginActivity;
import com.zaltalio.devstarclub.MainActivity;

import java.util.ArrayList;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.tasks.Task;

public final class MainNetworkHandler implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<String>, Response.ErrorListener, OnCompleteListener<Void> {

    /**
     * One instance serves one role, and the same kind steers both onResponse and onErrorResponse.
     * Kind 2 therefore takes the default response branch and differs from the default only on
     * error.
     */
    public final int kind;
    public final MainActivity activity;

    public MainNetworkHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Pull-to-refresh: reloads the home data and the Delhi markets, as the refresh button does.
    @Override
    public void onRefresh() {
        activity.loadHomeData();
        activity.loadDelhiMarkets();
    }

    @Override
    public void onResponse(String result) {
        final MainActivity context = activity;
        switch (kind) {
            case 1: {
                // The raw body is logged at error level under the gali_market tag before any
                // parsing.
                Log.e("gali_market", result);
                try {
                    JSONObject response = new JSONObject(result);
                    // A missing or non-array data field throws JSONException, which skips the
                    // whole list update and leaves recyclerView2 unchanged.
                    JSONArray data = response.getJSONArray("data");
                    // Each list below gains one entry per item in the same order, so index i
                    // refers to the same market in all of them.
                    ArrayList<String> markets = new ArrayList<>();
                    ArrayList<String> results = new ArrayList<>();
                    ArrayList<String> opens = new ArrayList<>();
                    ArrayList<String> openStatuses = new ArrayList<>();
                    ArrayList<String> times = new ArrayList<>();
                    ArrayList<String> subResults = new ArrayList<>();
                    ArrayList<String> spTimes = new ArrayList<>();
                    ArrayList<String> displayNames = new ArrayList<>();
                    ArrayList<String> serverTimes = new ArrayList<>();
                    
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // spTime picks which results are shown. A numeric sp_time such as "1"
                        // gives 1, and a missing field keeps 0. A non-numeric string makes
                        // parseInt throw, which is caught and also leaves 0.
                        int spTime = 0;
                        try {
                            if (item.has("sp_time")) {
                                spTime = Integer.parseInt(item.optString("sp_time", "0"));
                            }
                            spTime = item.optInt("sp_time", spTime);
                        } catch (NumberFormatException ignored) {}
                        String market = item.optString("market", "");
                        String opn = item.optString("opn", "");
                        String isOpen = item.optString("is_open", "0");
                        String time = item.optString("time", "");
                        String todayResult = item.optString("result", "");
                        String yesterdayResult = item.optString("yesterday_result", "");
                        String resultSp = item.optString("result_sp", "");
                        // name2 is used as the display name when present; otherwise the market
                        // field is used.
                        String displayName = item.optString("name2", market);
                        String spTimeText = item.optString("sp_time", "");
                        String serverTs = item.optString("server_ts", "");
                        
                        markets.add(market);
                        opens.add(opn);
                        openStatuses.add(isOpen);
                        times.add(time);
                        spTimes.add(spTimeText);
                        displayNames.add(displayName);
                        serverTimes.add(serverTs);
                        
                        // Missing results are shown as "XX"
                        if (spTime == 1) {
                            if (yesterdayResult.isEmpty()) {
                                yesterdayResult = "XX";
                            }
                            results.add(yesterdayResult);
                            if (resultSp.isEmpty()) {
                                resultSp = "XX";
                            }
                            subResults.add(resultSp);
                        } else {
                            if (todayResult.isEmpty()) {
                                todayResult = "XX";
                            }
                            results.add(todayResult);
                            
                            if (yesterdayResult.isEmpty()) {
                                yesterdayResult = "XX";
                            }
                            subResults.add(yesterdayResult);
                        }
                    }
                    
                    // market_status_gali defaults to "1" when absent, so the list is shown unless
                    // the server sends another value. When shown, a new adapter and a
                    // single-column grid are set on every response.
                    if ("1".equals(response.optString("market_status_gali", "1"))) {
                        MarketAdapter marketAdapter = new MarketAdapter(context, markets, opens, openStatuses, times, spTimes, results, subResults, displayNames);
                        context.recyclerView2.setLayoutManager(new GridLayoutManager(context, 1));
                        context.recyclerView2.setAdapter(marketAdapter);
                        context.recyclerView2.setVisibility(View.VISIBLE);
                    } else {
                        context.recyclerView2.setVisibility(View.GONE);
                    }
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }


            case 3: {
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt and getString throw JSONException for a missing field, which skips
                    // the update check entirely.
                    int serverVersionCode = object.getInt("version_code");

                    String apkUrl = object.getString("apk_url");
                    String changelog = object.getString("changelog");

                    // The installed build's version code, from the manifest.
                    int currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

                    if (serverVersionCode > currentVersionCode) {
                        SharedPreferences prefs = context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE);
                        long lastDismissed = prefs.getLong("last_dismissed", 0);
                        long now = System.currentTimeMillis();
                        long cooldown = 4 * 60 * 60 * 1000; // 4 hours

                        // last_dismissed defaults to 0 when never stored, so now minus 0 far
                        // exceeds 14,400,000 ms and a newer version is offered at once. Once a
                        // dismissal time is stored, the dialog waits until more than four hours
                        // have passed.
                        if (now - lastDismissed > cooldown) {
                            context.showUpdateDialog(apkUrl, changelog);
                        }
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }

            default: {
                try {
                    JSONObject obj = new JSONObject(result);
                    // active is checked before session, so a disabled account takes precedence
                    // when both are "0". In either case all of prefs is cleared and LoginActivity
                    // replaces this screen.
                    String active = obj.getString("active");
                    
                    if ("0".equals(active)) {
                        Toast.makeText(context, "Your account temporarily disabled by admin", Toast.LENGTH_SHORT).show();
                        context.prefs.edit().clear().apply();
                        context.startActivity(new Intent(context.getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        context.finish();
                    } else if ("0".equals(obj.getString("session"))) {
                        Toast.makeText(context, "Session expired! Please login again", Toast.LENGTH_SHORT).show();
                        context.prefs.edit().clear().apply();
                        context.startActivity(new Intent(context.getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        context.finish();
                    } else {
                        // Each getString here throws if its field is missing, which jumps to the
                        // catch. Because apply runs only after all eight puts, none of them is
                        // saved in that case.
                        SharedPreferences.Editor editor = context.prefs.edit();
                        editor.putString("verify", obj.getString("verify"));
                        editor.putString("wallet", obj.getString("wallet"));
                        editor.putString("homeline", obj.getString("homeline"));
                        editor.putString("code", obj.getString("code"));
                        // The gateway field is stored under the different key is_gateway.
                        editor.putString("is_gateway", obj.getString("gateway"));
                        editor.putString("whatsapp", obj.getString("whatsapp"));
                        editor.putString("transfer_points_status", obj.getString("transfer_points_status"));
                        editor.putString("paytm", obj.getString("paytm"));
                        editor.apply();

                        // The rupee sign is prefixed to the wallet value, so a wallet of "250"
                        // shows as ₹250.
                        context.walletText.setText("\u20b9" + obj.getString("wallet"));
                        context.nameText.setText(obj.getString("name"));
                        
                        SharedPreferences matkaPrefs = context.getSharedPreferences("matka", 0);
                        // The mobile number is read from the matka preferences file.
                        context.mobileText.setText(matkaPrefs.getString("mobile", ""));

                        ArrayList<String> markets = new ArrayList<>();
                        ArrayList<String> results = new ArrayList<>();
                        ArrayList<String> openStatuses = new ArrayList<>();
                        ArrayList<String> openTimes = new ArrayList<>();
                        ArrayList<String> closeTimes = new ArrayList<>();
                        ArrayList<String> closeStatuses = new ArrayList<>();

                        // A missing result array, or an entry lacking one of these six fields,
                        // throws before the banners, menu and loader views are updated.
                        JSONArray resultArray = obj.getJSONArray("result");
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject item = resultArray.getJSONObject(i);
                            openTimes.add(item.getString("open_time"));
                            closeTimes.add(item.getString("close_time"));
                            markets.add(item.getString("market"));
                            results.add(item.getString("result"));
                            openStatuses.add(item.getString("is_open"));
                            closeStatuses.add(item.getString("is_close"));
                        }
                        
                        if (obj.has("images")) {
                            context.populateBanners(obj.getJSONArray("images"));
                        } else {
                            context.bannerViewPager.setVisibility(View.GONE);
                        }

                        // Any verify value other than "1", including an empty string, hides the
                        // menu items.
                        if (!"1".equals(obj.getString("verify"))) {
                            context.hideMenuItems();
                        } else {
                            context.showMenuItems();
                        }
                        
                        if (context.swipeRefresh.isRefreshing()) {
                            context.swipeRefresh.setRefreshing(false);
                        }
                        
                        // Undoes the loading state set by the refresh button: the swipe container
                        // returns and the loading animation hides only when the container was
                        // GONE. A pull-to-refresh leaves the container visible and so skips this
                        // step.
                        if (context.swipeRefresh.getVisibility() == View.GONE) {
                            context.loadingGif.setVisibility(View.GONE);
                            context.swipeRefresh.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Parse error!", Toast.LENGTH_SHORT).show();
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
                // hideRefreshLoader runs after the try, so it is reached on success, on a parse
                // failure and after either sign-out path.
                context.hideRefreshLoader();
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final MainActivity context = activity;
        switch (kind) {
            // Kind 2 shows the same toast as the default but does not call hideRefreshLoader.
            case 2: {
                error.printStackTrace();
                Toast.makeText(context, "Check your internet connection", Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                error.printStackTrace();
                Toast.makeText(context, "Check your internet connection", Toast.LENGTH_SHORT).show();
                context.hideRefreshLoader();
                break;
            }
        }
    }

    @Override
    public void onComplete(Task<Void> taskResult) {
        final MainActivity context = activity;
        // The topic is marked as subscribed only on success, so a failure is retried on the next create.
        if (taskResult.isSuccessful()) context.prefs.edit().putString("result_topic_subscribed", "1").apply();
    }
}
