/*
 * Shows one grid row per BetItem, with its number as a label and an editable amount that writes
 * straight back into the shared items list. Binding detaches the row's old watcher, syncs the
 * field from the model, then attaches a fresh mode-0 EditWatcher. That watcher reads the holder's
 * current position on every keystroke and triggers a total update through the listener.
 */
package app.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BetItem;

import com.zaltalio.devstarclub.R;

import java.util.ArrayList;
import java.util.List;

public final class BetGridAdapter extends RecyclerView.Adapter {

    public final List<BetItem> items;

    public final MultiBetResponseListener listener;

    public BetGridAdapter(ArrayList<BetItem> items, MultiBetResponseListener listener) {
        this.items = items;
        this.listener = listener;
        // Stable ids come from getItemId, so RecyclerView can match rows to items across data
        // changes instead of by position.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the number's hashCode, so it follows the item rather than its position; two
        // items with the same number share an id.
        return items.get(position).number.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        BetViewHolder holder = (BetViewHolder) holder1;
        holder.numberView.setText(items.get(position).number);
        // The watcher must come off before the setText below, or restoring the model value would
        // run it and recompute the total.
        if (holder.watcher != null) {
            holder.amountInput.removeTextChangedListener(holder.watcher);
        }
        String modelText = items.get(position).amount == null ? "" : items.get(position).amount;
        String editText = holder.amountInput.getText() == null ? "" : holder.amountInput.getText().toString();
        // Text is replaced only when it differs, so an unchanged field keeps its cursor; after a
        // replace the cursor goes to the end, e.g. model "50" into an empty field leaves it after
        // the "0".
        if (!modelText.equals(editText)) {
            holder.amountInput.setText(modelText);
            holder.amountInput.setSelection(holder.amountInput.getText().length());
        }
        holder.watcher = new EditWatcher(this, 0, holder);
        holder.amountInput.addTextChangedListener(holder.watcher);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_grid_item, parent, false);
        BetViewHolder holder = new BetViewHolder(view);
        holder.numberView = view.findViewById(R.id.tvNumber);
        holder.amountInput = view.findViewById(R.id.etAmount);
        return holder;
    }
}
