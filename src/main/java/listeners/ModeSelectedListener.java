package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.zaltalio.devstarclub.WithdrawActivity;

/**
 * Withdraw mode spinner: the picked position shows that mode's input fields. selectMode sets the
 * spinner's selection again; a host that reports that as a new pick must not loop.
 */
public final class ModeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final WithdrawActivity activity;
    private boolean selecting;

    public ModeSelectedListener(int kind, WithdrawActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (selecting) return;
        selecting = true;
        try {
            activity.selectMode(position);
        } finally {
            selecting = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
