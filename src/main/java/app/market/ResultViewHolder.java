/*
 * Holds every view of a market row that MarketAdapter fills: the play area with its status text,
 * icon and countdown, the chart button, and the name, time and result texts. onCreateViewHolder
 * sets all fields once.
 */
package app.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

public final class ResultViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout layout;
    public TextView closeTimeText;
    public TextView openTimeText;
    public TextView marketNameText;
    public TextView statusText;
    public CountdownView timer;
    public LinearLayout chartLayout;
    public ImageView playImage;
    public TextView resultText;
    public TextView leftResultText;

    public ResultViewHolder(View itemView) {
        super(itemView);
    }
}
