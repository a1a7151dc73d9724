package app.handlers;

import android.content.DialogInterface;

import com.zaltalio.devstarclub.CopyPaste;
import com.zaltalio.devstarclub.CrossingActivity;
import com.zaltalio.devstarclub.ForgetPasswordActivity;
import com.zaltalio.devstarclub.MultiBetActivity;

/**
 * Every kind only dismisses the dialog, and the kind shows which screen built it. A default placed
 * mid-switch still matches only codes with no case of their own.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {

            case 2: {
                int value = CrossingActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }

            case 3: {
                int value = CrossingActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }

            case 4: {
                int value = ForgetPasswordActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }

            default: {
                int value = MultiBetActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }

            case 1: {
                int value = CopyPaste.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }

            case 0: {
                int value = CopyPaste.DEFAULT_CODE;
                dialog.dismiss();
                break;
            }
        }
    }
}
