/*
 * Holds a chart_layout row's name text and the clickable layout that ChartChatAdapter binds in
 * chart mode.
 */
package app.market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChartViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public RelativeLayout layout;

    public ChartViewHolder(View itemView) {
        super(itemView);
    }
}
