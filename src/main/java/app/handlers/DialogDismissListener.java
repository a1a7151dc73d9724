/*
 * Button click listener for dialogs in which every kind, cases 0 to 4 and the default alike, just
 * dismisses the clicked dialog. Neither the kind value nor the which argument changes the outcome.
 */
package app.handlers;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {

            case 2: {
                dialog.dismiss();
                break;
            }

            case 3: {
                dialog.dismiss();
                break;
            }

            case 4: {
                dialog.dismiss();
                break;
            }

            default: {
                dialog.dismiss();
                break;
            }

            case 1: {
                dialog.dismiss();
                break;
            }

            case 0: {
                dialog.dismiss();
                break;
            }
        }
    }
}
