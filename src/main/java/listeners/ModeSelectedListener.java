package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.zaltalio.devstarclub.WithdrawActivity;

/**
 * Withdraw mode spinner: the picked position shows that mode's input fields.
 */
public final class ModeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final WithdrawActivity activity;

    public ModeSelectedListener(int kind, WithdrawActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectMode(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
