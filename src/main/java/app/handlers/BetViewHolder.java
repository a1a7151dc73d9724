/*
 * Holds the views of one bet grid row plus the amount watcher currently attached, so the adapter
 * can detach it on rebind.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BetViewHolder extends RecyclerView.ViewHolder {

    public TextView numberView;

    public EditText amountInput;

    public EditWatcher watcher;

    public BetViewHolder(View itemView) {
        super(itemView);
    }
}
