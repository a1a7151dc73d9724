/*
 * Routes clicks on the wallet screen. Kind 0 acts as a back press, kinds 1 to 5 open the deposit,
 * withdraw, withdraw history, played and win history screens, and any other kind opens the ledger.
 * Every screen is started with FLAG_ACTIVITY_NEW_TASK, and the wallet activity both builds each
 * intent and starts it.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.zaltalio.devstarclub.DepositMoneyActivity;
import com.zaltalio.devstarclub.LedgerActivity;
import com.zaltalio.devstarclub.PlayedActivity;
import com.zaltalio.devstarclub.WalletActivity;
import com.zaltalio.devstarclub.WinHistoryActivity;
import com.zaltalio.devstarclub.WithdrawActivity;
import com.zaltalio.devstarclub.WithdrawHistoryActivity;

public final class WalletNavListener implements View.OnClickListener {

	public final int kind;
	public final WalletActivity activity;

	public WalletNavListener(
			WalletActivity ctx,
			int type
	) {
		kind = type;
		activity = ctx;
	}

	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0:
				// Going through the dispatcher lets any registered back callbacks handle the press
				// before the default behaviour.
				activity.getOnBackPressedDispatcher().onBackPressed();
				break;
			case 1:
				Intent i = new Intent(activity, DepositMoneyActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
				break;
			case 2:
				Intent intent = new Intent(activity, WithdrawActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				break;
			case 3:
				Intent open = new Intent(activity, WithdrawHistoryActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(open);
				break;
			case 4:
				Intent played = new Intent(activity, PlayedActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(played);
				break;
			case 5:
				Intent win = new Intent(activity, WinHistoryActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(win);
				break;
			// Any kind not matched above, negative or above 5, falls through to here and opens the
			// ledger.
			default:
				Intent ledger = new Intent(activity, LedgerActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(ledger);
		}
	}
}
