/*
 * One TextWatcher class serves two kinds of fields, chosen by mode. In mode 0 owner and other are
 * the adapter and the row holder, and each text change stores the trimmed text as the bound item's
 * amount and asks the activity to recompute its total. In any other mode they are the OTP activity
 * and the watched box: a single character moves focus to the next of six boxes and an emptied box
 * moves focus back. afterTextChanged repeats the focus step from onTextChanged for the same text.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.devstarclub.OTPVerification;
import com.zaltalio.devstarclub.R;

public final class EditWatcher implements TextWatcher {

    public final int mode;

    /**
     * In mode 0 the BetViewHolder whose position is looked up on each change; otherwise the
     * EditText being watched, whose view id picks the branch.
     */
    public final Object other;

    /**
     * The BetGridAdapter in mode 0, the OTPVerification activity otherwise; a wrong type fails
     * with ClassCastException at the cast.
     */
    public final Object owner;

    public EditWatcher(Object owner, int mode, Object other) {
        this.mode = mode;
        this.owner = owner;
        this.other = other;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                // The amount is already stored by onTextChanged, so nothing is left for this
                // callback in mode 0.
                break;
            default:
                final OTPVerification activity = ((OTPVerification) owner);
                final View view = ((View) other);
                final String s = editable.toString();
                // An id outside otp1 to otp6 matches no case and changes nothing.
                switch (view.getId()) {
                    case R.id.otp1:
                        // The first box has no previous box, so emptying it keeps focus where it
                        // is.
                        if (s.length() == 1) {
                            activity.otpBox2.requestFocus();
                        }
                        break;
                    case R.id.otp2:
                        if (s.length() == 1) {
                            activity.otpBox3.requestFocus();
                        } else if (s.isEmpty()) {
                            activity.otpBox1.requestFocus();
                        }
                        break;
                    case R.id.otp3:
                        if (s.length() == 1) {
                            activity.otpBox4.requestFocus();
                        } else if (s.isEmpty()) {
                            activity.otpBox2.requestFocus();
                        }
                        break;
                    case R.id.otp4:
                        if (s.length() == 1) {
                            activity.otpBox5.requestFocus();
                        } else if (s.isEmpty()) {
                            activity.otpBox3.requestFocus();
                        }
                        break;
                    case R.id.otp5:
                        if (s.length() == 1) {
                            activity.otpBox6.requestFocus();
                        } else if (s.isEmpty()) {
                            activity.otpBox4.requestFocus();
                        }
                        break;
                    // The last box has no next box, so a digit typed there keeps focus; only
                    // clearing it steps back to box five.
                    case R.id.otp6:
                        if (s.isEmpty()) {
                            activity.otpBox5.requestFocus();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 0: amount field of a bet grid row, otherwise an OTP digit box
        switch (mode) {
            case 0:
                final BetGridAdapter adapter = (BetGridAdapter) owner;
                final BetViewHolder holder = (BetViewHolder) other;
                int pos;
                RecyclerView recyclerView;
                // position of the holder within its bound adapter, or -1
                pos = holder.getBindingAdapterPosition();
                if (pos != -1) {
                    // The position is looked up on each keystroke rather than kept from bind time,
                    // so the write lands on the right item after rows move; typing "25 " in row 3
                    // stores "25" in items.get(3).amount.
                    adapter.items.get(pos).amount = s == null ? "" : s.toString().trim();
                    // Without a listener the model still updates but no total is recomputed.
                    if (adapter.listener != null) {
                        adapter.listener.activity.updateTotal();
                    }
                }
                break;
            default:
                final OTPVerification activity = ((OTPVerification) owner);
                final View view = ((View) other);
                // s is the whole current text of the box, so a text of length 2 matches neither
                // branch and moves no focus.
                final String s1 = s.toString();
                switch (view.getId()) {
                    case R.id.otp1:
                        if (s1.length() == 1) {
                            activity.otpBox2.requestFocus();
                        }
                        break;
                    case R.id.otp2:
                        if (s1.length() == 1) {
                            activity.otpBox3.requestFocus();
                        } else if (s1.isEmpty()) {
                            activity.otpBox1.requestFocus();
                        }
                        break;
                    case R.id.otp3:
                        if (s1.length() == 1) {
                            activity.otpBox4.requestFocus();
                        } else if (s1.isEmpty()) {
                            activity.otpBox2.requestFocus();
                        }
                        break;
                    case R.id.otp4:
                        if (s1.length() == 1) {
                            activity.otpBox5.requestFocus();
                        } else if (s1.isEmpty()) {
                            activity.otpBox3.requestFocus();
                        }
                        break;
                    case R.id.otp5:
                        if (s1.length() == 1) {
                            activity.otpBox6.requestFocus();
                        } else if (s1.isEmpty()) {
                            activity.otpBox4.requestFocus();
                        }
                        break;
                    case R.id.otp6:
                        if (s1.isEmpty()) {
                            activity.otpBox5.requestFocus();
                        }
                        break;
                }
                break;
        }
    }

    private final void onChangeAfter(int start, int before, int count, CharSequence s) {
    }

    private final void onChangeBefore(int start, int before, int count, CharSequence s) {
    }

    private final void handleText(Editable editable) {
    }
}
