/*
 * Checks that the wallet screen shows the stored balance with a ₹ suffix in both the amount and
 * balance views, that each of six rows opens its screen, and that back finishes the activity.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class WalletActivityTest extends AppTestBase {

    @Test
    public void showsBalanceAndOpensEachScreen() {
        prefs().edit().putString("wallet", "1000").commit();
        WalletActivity wallet = launch(WalletActivity.class);
        assertEquals("1000₹", ((TextView) wallet.findViewById(R.id.amount)).getText().toString());
        assertEquals("1000₹", ((TextView) wallet.findViewById(R.id.balance)).getText().toString());
        // rows and screens are parallel arrays: the same index pairs a row with the activity it
        // must start, so the two have to change together.
        int[] rows = {R.id.deposit, R.id.withdraw, R.id.withdrawhis, R.id.bid_history, R.id.winning_history, R.id.transaction_history};
        Class<?>[] screens = {DepositMoneyActivity.class, WithdrawActivity.class, WithdrawHistoryActivity.class,
                PlayedActivity.class, WinHistoryActivity.class, LedgerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(wallet, rows[i]);
            // waitForStart takes each started intent off the queue, so the next iteration sees
            // only the activity its own click started.
            assertEquals(screens[i].getName(), waitForStart().getComponent().getClassName());
        }
        click(wallet, R.id.back);
        assertTrue(wallet.isFinishing());
    }
}
