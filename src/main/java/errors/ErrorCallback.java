/*
 * On a network failure it logs the error, dismisses the loading dialog and shows a connection
 * toast. The toast borrows the dialog's context, so no activity reference is held.
 */
package errors;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dialogs.LoadingDialog;

/**
 * Network error of MainActivity's content-notice request (kind 13): closes the loading dialog and
 * tells the user to check the connection.
 */
public final class ErrorCallback implements Response.ErrorListener {
    public final int kind;
    public final LoadingDialog dialog;

    public ErrorCallback(int kind, LoadingDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // The dialog is dismissed before the toast, so the user can act on the screen again right
        // away.
        dialog.dismiss();
        Toast.makeText(dialog.getContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
