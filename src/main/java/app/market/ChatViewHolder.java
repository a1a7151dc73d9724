/*
 * Holds both bubbles of a chat_layout row, each with its container, message and time, so
 * ChartChatAdapter can fill one side and hide the other on every bind.
 */
package app.market;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.devstarclub.Utility.LatoBold;
import com.zaltalio.devstarclub.Utility.LatoNormal;

public final class ChatViewHolder extends RecyclerView.ViewHolder {

    public LatoBold sentMessage;
    public RelativeLayout sentLayout;
    public LatoNormal sentTime;

    public LatoBold receivedMessage;
    public RelativeLayout receivedLayout;
    public LatoNormal receivedTime;

    public ChatViewHolder(View itemView) {
        super(itemView);
    }

}
