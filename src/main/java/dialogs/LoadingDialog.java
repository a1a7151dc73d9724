/*
 * A non-cancellable dialog that shows only an indeterminate spinner. The five show and hide
 * methods are plain aliases of Dialog.show and dismiss, so callers can use any of them
 * interchangeably.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The app's modal loading dialog: a spinner that blocks the screen while a request runs. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Neither back nor an outside tap can close it, so every request path must call one of the
        // dismiss methods, on success and on error alike.
        setCancelable(false);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        setContentView(spinner);
    }

    public void showLoader() {
        show();
    }

    public void showDialog() {
        show();
    }

    public void hideLoader() {
        dismiss();
    }

    public void dismissLoader() {
        dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }
}
