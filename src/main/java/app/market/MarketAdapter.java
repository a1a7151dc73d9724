/*
 * Binds the market list rows. Each row shows a market's name, open and close times and results, a
 * chart button, and a play button whose state follows the close time and the playable flag. All
 * data sits in parallel lists read by position, and times sets the row count. On each bind the row
 * is first reset to a default play look, because recycled rows keep the previous market's
 * listeners, timer and colours. It is then switched to hidden, holiday, playable with a countdown
 * to closing, or timed out. Taps go to MarketActionClickListener or ClosedMarketClickListener,
 * which read back context, the lists and vibrate().
 */
package app.market;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.BaseCountdown;
import cn.iwgang.countdownview.CountdownView;

import com.zaltalio.devstarclub.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.VibrationUtil;


public final class MarketAdapter extends RecyclerView.Adapter {

    /**
     * darkGreen fills and green outlines the default play button drawn at the start of each bind.
     */
    public static final int darkGreen = Color.rgb(4, 75, 53);
    public static final int green = Color.rgb(0, 255, 140);
    public final Context context;
    public final ArrayList markets;
    public final ArrayList openTimes;
    public final ArrayList results;
    public final ArrayList spTimes;
    public final ArrayList times;
    /**
     * Read once from the "matka" preferences in the constructor; only the string "1" enables the
     * play area, so picking up a later change needs a new adapter.
     */
    public final boolean verified;
    public final ArrayList leftResults;
    public final ArrayList marketNames;
    public final ArrayList playable;

    /**
     * Every list is kept by reference, and each must have an entry for every index below
     * times.size().
     */
    public MarketAdapter(Context context, ArrayList market, ArrayList openTime, ArrayList playable, ArrayList times, ArrayList spTime, ArrayList results, ArrayList leftResults, ArrayList marketName) {
        this.context = context;
        this.markets = market;
        this.openTimes = openTime;
        this.playable = playable;
        this.times = times;
        this.spTimes = spTime;
        this.results = results;
        this.leftResults = leftResults;
        this.marketNames = marketName;
        this.verified = context.getSharedPreferences("matka", 0).getString("verify", "0").equals("1");
    }

    @Override
    public final int getItemCount() {
        // times alone sets the row count.
        return this.times.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ResultViewHolder holder = (ResultViewHolder) viewHolder;

        View view = holder.layout;
        // Reset the recycled row first: show the play area and status, drop old click handlers and
        // stop any running countdown.
        view.setVisibility(View.VISIBLE);
        TextView textView = holder.statusText;
        textView.setVisibility(View.VISIBLE);
        view.setOnClickListener(null);
        holder.chartLayout.setOnClickListener(null);
        ImageView imageView = holder.playImage;
        imageView.setOnClickListener(null);

        CountdownView customCountdownView = holder.timer;
        customCountdownView.stop();

        // The countdown view's state object is edited directly further down to recolour the timer
        // of a playable market.
        BaseCountdown state = customCountdownView.countdown;

        // Default play button background: dark green with a green border and rounded corners
        GradientDrawable background = new GradientDrawable();
        background.setColor(darkGreen);
        // Sizes are converted from dp to pixels and rounded. At density 3.0 the stroke is
        // (int)(2*3+0.5) = 6 px and the corner radius is (int)(30*3+0.5) = 90 px.
        background.setStroke((int) (2 * this.context.getResources().getDisplayMetrics().density + 0.5f), green);
        background.setCornerRadius((int) (30 * this.context.getResources().getDisplayMetrics().density + 0.5f));

        view.setBackground(background);

        textView.setText("PLAY");
        textView.setTextColor(MarketAdapter.green);
        imageView.setImageResource(R.drawable.play_green);
        imageView.clearColorFilter();

        bindTexts(holder, i);
        // The chart button works on every row, verified or not, through MarketActionClickListener
        // mode 1.
        holder.chartLayout.setOnClickListener(new MarketActionClickListener(this, i, 1));

        if (!this.verified) {
            // Unverified users get no play area at all, so none of the states below applies.
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // Holiday is checked before the playable flag, so a close time of "HOLIDAY" in any
            // letter case wins even when playable is "1".
            if ("HOLIDAY".equalsIgnoreCase((String) this.times.get(i))) {
                customCountdownView.stop();
                view.setBackground(this.context.getDrawable(R.drawable.bg_timeout_button));
                imageView.setImageResource(R.drawable.ic_lock_red);
                textView.setText("HOLIDAY");
                textView.setTextColor(Color.rgb(255, 59, 59));
                textView.setVisibility(View.VISIBLE);
                // Holiday taps vibrate and show the holiday toast through
                // ClosedMarketClickListener mode 1.
                view.setOnClickListener(new ClosedMarketClickListener(this, 1));
            } else if ("1".equals(this.playable.get(i))) {
                // Reached only when playable holds exactly the string "1".
                customCountdownView.stop();
                view.setBackground(this.context.getDrawable(R.drawable.bg_play_button));
                imageView.setImageResource(R.drawable.ic_play_green);
                textView.setText("PLAY");
                textView.setTextColor(Color.rgb(0, 245, 138));
                textView.setVisibility(View.VISIBLE);
                // A playable tap opens the bet screen with this row's market, close time and sp
                // time.
                view.setOnClickListener(new MarketActionClickListener(this, i, 0));

                // White countdown colours
                state.timeTextColor = Color.WHITE;
                state.timeTextPaint.setColor(Color.WHITE);
                state.suffixTextColor = Color.WHITE;
                state.suffixTextPaint.setColor(Color.WHITE);

                boolean change;
                if (!TextUtils.isEmpty(null)) {
                    state.suffix = null;
                    change = true;
                } else {
                    change = false;
                }

                // Days are turned off so the timer shows hours and smaller units; updateShow
                // redraws the remaining time in that form and forces the relayout below.
                if (state.showDays) {
                    state.showDays = false;
                    customCountdownView.updateShow(customCountdownView.getRemainTime());
                    change = true;
                }

                // A changed display needs a full relayout with the colours reapplied; otherwise a
                // redraw is enough to show the white colours.
                if (change) {
                    state.applySuffixTextColor();
                    state.applyTimeTextColor();
                    customCountdownView.requestLayout();
                } else {
                    customCountdownView.invalidate();
                }

                // Count down to today's closing time, or tomorrow's if it has already passed
                String time = (String) this.times.get(i);
                try {
                    long currentTime = System.currentTimeMillis();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    String today = dateFormat.format(new Date());
                    SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
                    // Today's date is joined with the close time and parsed in 12-hour form with
                    // an English AM/PM marker, so a close time must look like "09:30 PM".
                    Date targetDate = fullDateFormat.parse(today + " " + time);
                    if (targetDate == null) {
                        customCountdownView.stop();
                        return;
                    }
                    // A close time already reached today rolls over to the same time tomorrow. At
                    // 22:00, a close time of 09:30 PM targets 21:30 the next day, 23.5 hours or
                    // 84,600,000 ms away.
                    if (targetDate.getTime() <= currentTime) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(targetDate);
                        cal.add(Calendar.DATE, 1);
                        targetDate = cal.getTime();
                    }
                    long remaining = targetDate.getTime() - currentTime;
                    if (remaining > 0) {
                        customCountdownView.start(remaining);
                    } else {
                        customCountdownView.stop();
                    }
                } catch (Exception e) {
                    // A close time that does not parse leaves the timer stopped instead of failing
                    // the bind.
                    customCountdownView.stop();
                }

            } else {
                // Any other playable value, such as "0", marks the market timed out; taps show the
                // closed-market toast through ClosedMarketClickListener mode 0.
                customCountdownView.stop();
                view.setBackground(this.context.getDrawable(R.drawable.bg_timeout_button));
                imageView.setImageResource(R.drawable.ic_lock_red);
                textView.setText("TIME OUT");
                textView.setTextColor(Color.rgb(255, 59, 59));
                textView.setVisibility(View.VISIBLE);
                view.setOnClickListener(new ClosedMarketClickListener(this, 0));
            }
        }
    }

    /**
     * Fills the five text views straight from the lists at position i, with no logic that depends
     * on the row's state.
     */
    private void bindTexts(ResultViewHolder holder, int i) {
        holder.closeTimeText.setText((CharSequence) this.times.get(i));
        holder.openTimeText.setText((CharSequence) this.openTimes.get(i));
        holder.marketNameText.setText((CharSequence) this.marketNames.get(i));
        holder.resultText.setText((CharSequence) this.results.get(i));
        holder.leftResultText.setText((CharSequence) this.leftResults.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same result_layout_delhi layout; the view type is ignored.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.result_layout_delhi, viewGroup, false);
        ResultViewHolder holder = new ResultViewHolder(itemView);
        holder.layout = (LinearLayout) itemView.findViewById(R.id.layout);
        holder.closeTimeText = (TextView) itemView.findViewById(R.id.close_time);
        holder.openTimeText = (TextView) itemView.findViewById(R.id.open_time);
        holder.marketNameText = (TextView) itemView.findViewById(R.id.market_name);
        holder.statusText = (TextView) itemView.findViewById(R.id.status);
        holder.timer = (CountdownView) itemView.findViewById(R.id.timer);
        holder.chartLayout = (LinearLayout) itemView.findViewById(R.id.chart);
        holder.playImage = (ImageView) itemView.findViewById(R.id.play_image);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.timer_container);
        holder.leftResultText = (TextView) itemView.findViewById(R.id.left_result);
        holder.resultText = (TextView) itemView.findViewById(R.id.result);
        return holder;
    }

    /**
     * A short haptic buzz for blocked taps. On Android O and later it uses the effect from
     * VibrationUtil, on earlier versions a 150 ms vibration, and it does nothing if the vibrator
     * service is absent.
     */
    public final void vibrate() {
        Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationUtil.vibrationEffect();
            vibrator.vibrate(effect);
            return;
        }
        vibrator.vibrate(150);
    }
}
