package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Back button of a screen: closes the activity it was given. Kinds by caller: 4 ChartMenuActivity,
 * 14 ResultActivity, 15 TransactionActivity, 16 UpiActivity, 17 UpiPaymentActivity,
 * 18 WinHistoryActivity; all of them close their screen.
 */
public final class BackClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) target).finish();
    }
}
