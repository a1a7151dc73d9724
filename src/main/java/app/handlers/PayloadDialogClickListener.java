/*
 * One DialogInterface listener shared by three dialogs, with the payload's type fixed by mode. A
 * payload of the wrong type throws ClassCastException at the cast. The which argument is used only
 * in the language mode, where it indexes the codes array.
 */
package app.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Dialog button/item handler with a payload: mode 0 copies the password (a String) to the
 * clipboard, 1 opens the update's apk URL (a String), 2 stores the picked language code from the
 * codes array (a String[]) in "settings"/"app_language" and recreates the screen in it.
 */
public final class PayloadDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseLanguageActivity activity;
    public final Object payload;
    public final int mode;

    public PayloadDialogClickListener(BaseLanguageActivity activity, Object payload, int mode) {
        this.activity = activity;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("password", (String) payload));
                Toast.makeText(activity, "Password copied", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) payload)));
                break;
            default:
                // which is the tapped item's position, so the codes array must list codes in the
                // same order as the dialog's items; tapping item 1 stores codes[1].
                String code = ((String[]) payload)[which];
                // apply() writes to disk asynchronously, but the in-memory preferences already
                // hold the new code. A read during the recreated activity's setup therefore sees
                // it.
                activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("app_language", code).apply();
                dialog.dismiss();
                activity.recreate();
        }
    }
}
