/*
 * Launches every list screen with the backend stopped and checks that each shows the network toast
 * and hides its loader. The screens name their loader field differently, so each call passes a
 * supplier that launches the screen and returns that dialog.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Without the backend each list screen says so and closes its loader, so the screen is not left blocked. */
public class HistoryInfoNetworkErrorsTest extends HistoryInfoTestBase {

    private static void assertNetworkError(Supplier<Dialog> screen) {
        // Clearing recorded toasts stops a toast left by the previous screen from satisfying this
        // wait.
        ShadowToast.reset();
        Dialog loader = screen.get();
        waitForToast("Check your internet connection");
        assertFalse(loader.isShowing());
    }

    @Test
    public void eachListScreenShowsTheNetworkErrorAndClosesItsLoader() {
        loginDemo();
        server.stop();
        assertNetworkError(() -> launch(PlayedActivity.class).loader);
        assertNetworkError(() -> launch(WinHistoryActivity.class).progressDialog);
        assertNetworkError(() -> launch(TransactionActivity.class).progressDialog);
        assertNetworkError(() -> launch(ChartMenuActivity.class).progressDialog);
        assertNetworkError(() -> launch(NoticeActivity.class).loader);
        assertNetworkError(() -> launch(AdminMessageActivity.class).loader);
        assertNetworkError(() -> launch(GameRateActivity.class).progressDialog);
        assertNetworkError(() -> launch(HowToPlay.class).progressDialog);
    }
}
