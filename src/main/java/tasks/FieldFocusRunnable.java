package tasks;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Posted after a field was flagged and focused (kind 5 deposit amount, 6 withdraw fields): opens
 * the soft keyboard on it.
 */
public final class FieldFocusRunnable implements Runnable {

    public final Activity activity;
    public final int kind;
    public final EditText field;

    public FieldFocusRunnable(Activity activity, int kind, EditText field) {
        this.activity = activity;
        this.kind = kind;
        this.field = field;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
