package app.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class BetViewHolder extends n1.a1_2 {

    public TextView numberView;

    public EditText amountInput;

    /**
     * The watcher attached to amountInput, kept so the adapter can remove it on rebind.
     */
    public EditWatcher watcher;

    public BetViewHolder(View itemView) {
        super(itemView);
    }
}
