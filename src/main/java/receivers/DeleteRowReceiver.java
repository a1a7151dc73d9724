package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltalio.devstarclub.CopyPaste;
import com.zaltalio.devstarclub.CrossingActivity;

import java.util.List;

/**
 * Removes a pending bet row when its delete icon broadcasts the row index (extra "number"):
 * kind 3 on CopyPaste, kind 4 on CrossingActivity. The list is redrawn and the total recomputed.
 */
public final class DeleteRowReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public DeleteRowReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int row;
        try {
            row = Integer.parseInt(intent.getStringExtra("number"));
        } catch (NumberFormatException e) {
            return;
        }
        if (kind == 3) {
            CopyPaste activity = (CopyPaste) owner;
            if (removeRow(row, activity.numbers, activity.amounts, activity.remarks)) {
                activity.betList.getAdapter().notifyDataSetChanged();
                activity.updateTotal();
            }
        } else {
            CrossingActivity activity = (CrossingActivity) owner;
            if (removeRow(row, activity.numbers, activity.amounts, activity.selectedItems)) {
                activity.recyclerView.getAdapter().notifyDataSetChanged();
                activity.updateTotal();
            }
        }
    }

    // The three lists are index-aligned; a stale index (a second tap on a removed row) is ignored.
    private static boolean removeRow(int row, List<?> numbers, List<?> amounts, List<?> remarks) {
        if (row < 0 || row >= numbers.size()) {
            return false;
        }
        numbers.remove(row);
        if (row < amounts.size()) amounts.remove(row);
        if (row < remarks.size()) remarks.remove(row);
        return true;
    }
}
