/*
 * Backs a RecyclerView in one of two modes fixed by the constructor used: a chart list (mode 0)
 * whose rows open a chart screen, or a chat thread (mode 1) of sent and received message bubbles.
 * Data comes from parallel lists read by position. In chart mode the source field holds a Context,
 * which RowClickListener reads to start the chart screen. In chat mode it holds the sender list,
 * which decides which side each bubble appears on.
 */
package app.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.devstarclub.R;
import com.zaltalio.devstarclub.Utility.LatoBold;
import com.zaltalio.devstarclub.Utility.LatoNormal;

import java.util.ArrayList;

public final class ChartChatAdapter extends RecyclerView.Adapter {

    public final ArrayList primaryList;
    public final ArrayList secondaryList;
    /**
     * A Context in mode 0 and the list of sender names in mode 1; readers cast it by mode.
     */
    public final Object source;
    // 0: chart list, 1: chat messages
    public final int mode;

    /**
     * Chart mode: primaryList gives each row's name and secondaryList the chart link for that row.
     */
    public ChartChatAdapter(Context source, ArrayList primaryList, ArrayList secondaryList) {
        this.mode = 0;
        this.source = source;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    /**
     * Chat mode: primaryList holds the message texts, secondaryList their times, and senders who
     * wrote each one.
     */
    public ChartChatAdapter(ArrayList primaryList, ArrayList secondaryList, ArrayList senders) {
        this.mode = 1;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.source = senders;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                // Chart mode counts secondaryList, so primaryList must be at least as long for
                // binding by position to succeed.
                return this.secondaryList.size();
            default:
                return this.primaryList.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                ChartViewHolder chartViewHolder = (ChartViewHolder) viewHolder;
                chartViewHolder.nameText.setText((CharSequence) this.primaryList.get(i));
                // A tap goes to RowClickListener action 0, which opens the chart at the link
                // stored for this position.
                chartViewHolder.layout.setOnClickListener(new RowClickListener(this, i, 0));
                return;
            default:
                ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
                View sentView = chatViewHolder.sentLayout;
                View receivedView = chatViewHolder.receivedLayout;
                // Only a sender exactly equal to "admin" (case-sensitive) is shown in the received
                // bubble; every other value, such as "user", goes to the sent bubble.
                if (((String) ((ArrayList) this.source).get(i)).equals("admin")) {
                    chatViewHolder.receivedMessage.setText((CharSequence) this.primaryList.get(i));
                    chatViewHolder.receivedTime.setText((CharSequence) this.secondaryList.get(i));
                    // Both bubbles sit in one recycled row, so every bind must show one and hide
                    // the other.
                    receivedView.setVisibility(View.VISIBLE);
                    sentView.setVisibility(View.GONE);
                    return;
                }
                chatViewHolder.sentMessage.setText((CharSequence) this.primaryList.get(i));
                chatViewHolder.sentTime.setText((CharSequence) this.secondaryList.get(i));
                sentView.setVisibility(View.VISIBLE);
                receivedView.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates chart_layout or chat_layout by mode and ignores the view type argument; a chat
        // row holds both bubbles in one view.
        switch (this.mode) {
            case 0:
                View chartView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chart_layout, viewGroup, false);
                ChartViewHolder chartViewHolder = new ChartViewHolder(chartView);
                chartViewHolder.nameText = (TextView) chartView.findViewById(R.id.name);
                chartViewHolder.layout = (RelativeLayout) chartView.findViewById(R.id.layout);
                return chartViewHolder;
            default:
                View chatView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_layout, viewGroup, false);
                ChatViewHolder chatViewHolder = new ChatViewHolder(chatView);
                chatViewHolder.sentMessage = (LatoBold) chatView.findViewById(R.id.msgSent);
                chatViewHolder.sentTime = (LatoNormal) chatView.findViewById(R.id.sentTime);
                chatViewHolder.sentLayout = (RelativeLayout) chatView.findViewById(R.id.sent);
                chatViewHolder.receivedMessage = (LatoBold) chatView.findViewById(R.id.msgReceived);
                chatViewHolder.receivedTime = (LatoNormal) chatView.findViewById(R.id.receivedTime);
                chatViewHolder.receivedLayout = (RelativeLayout) chatView.findViewById(R.id.received);
                return chatViewHolder;
        }
    }
}
