/*
 * Routes a compound button's checked-state change by the kind value given at construction. Kind 0
 * treats the target as a CopyPaste screen and rebuilds its numbers from the current text of its
 * number input. Any other kind treats the target as a Chip and passes the event to the listener
 * the Chip holds internally.
 */
package app.handlers;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.zaltalio.devstarclub.CopyPaste;

import java.lang.reflect.Field;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the branch in onCheckedChanged, and target must match it: each branch casts target
     * (CopyPaste for 0, Chip otherwise), and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public CheckedChangeForwarder(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {

            default: {
                // Forward to the chip's internal listener, if any
                CompoundButton.OnCheckedChangeListener listener = internalListener((Chip) target);
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                break;
            }

            case 0:
                CopyPaste copyPaste = (CopyPaste) target;
                // A null Editable is read as an empty string, so buildNumbers always receives
                // non-null text.
                String numbers = copyPaste.numberInput.getText() == null ? "" : copyPaste.numberInput.getText().toString();
                copyPaste.buildNumbers(numbers);
                break;
        }
    }

    // Chip keeps its internal listener in a private field, reached by reflection.
    private static CompoundButton.OnCheckedChangeListener internalListener(Chip chip) {
        try {
            // The field is looked up by name on every call. If the lookup or read fails, the
            // reflective exception is rethrown unchecked, so the change event fails loudly instead
            // of being dropped.
            Field field = Chip.class.getDeclaredField("onCheckedChangeListenerInternal");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
