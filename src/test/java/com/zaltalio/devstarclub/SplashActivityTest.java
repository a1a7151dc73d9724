package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void withoutBackendShowsNetworkErrorAndOpensLogin() {
        server.stop();
        launch(SplashActivity.class);
        waitForToast("Check your internet connection");
        Intent next = waitForStart();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
