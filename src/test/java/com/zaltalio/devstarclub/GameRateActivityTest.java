/*
 * Launches the game rate screen, waits until the server's rates are shown, and checks all seven in
 * screen order before the back button closes it.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameRateActivityTest extends HistoryInfoTestBase {

    @Test
    public void showsEachGamesRateAndBackCloses() {
        GameRateActivity a = launch(GameRateActivity.class);
        // The wait covers only the last field, full sangam, and then all seven fields are read.
        waitFor(() -> a.fullSangamText.getText().length() > 0);
        assertFalse(a.progressDialog.isShowing());
        String[] shown = {a.singleText.getText().toString(), a.doubleText.getText().toString(),
                a.singlePattiText.getText().toString(), a.doublePattiText.getText().toString(),
                a.triplePattiText.getText().toString(), a.halfSangamText.getText().toString(),
                a.fullSangamText.getText().toString()};
        assertEquals("[10 KA 95, 10 KA 950, 10 KA 1400, 10 KA 2800, 10 KA 7000, 10 KA 10000, 10 KA 100000]",
                java.util.Arrays.toString(shown));
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }
}
