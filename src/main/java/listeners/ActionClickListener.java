package listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.ForgetPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.handlers.FormRequest;
import dialogs.LoadingDialog;
import network.VolleySingleton;

/**
 * Click handler chosen by kind: 5 is ForgetPasswordActivity's submit (it also takes the answer of
 * the forgot_password request it sends), 6 and 7 are the back buttons of GameRateActivity and
 * LedgerActivity.
 */
public final class ActionClickListener implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind != 5) {
            ((Activity) target).finish();
            return;
        }
        ForgetPasswordActivity activity = (ForgetPasswordActivity) target;
        if (activity.mobileField.getText().toString().trim().length() != 10) {
            activity.mobileField.setError("Enter valid mobile number");
            return;
        }
        activity.progressDialog = new LoadingDialog(activity);
        activity.progressDialog.show();
        VolleySingleton.getRequestQueue(activity).add(new FormRequest(activity, activity.forgotUrl, this, this, 9));
    }

    @Override
    public void onResponse(String response) {
        ForgetPasswordActivity activity = (ForgetPasswordActivity) target;
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if ("1".equals(json.optString("success"))) {
                activity.showPasswordDialog(activity.generatedPassword);
            } else {
                Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Server response error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ForgetPasswordActivity activity = (ForgetPasswordActivity) target;
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
