// Stand-in for Firebase Messaging's FirebaseMessagingService (not served): the callbacks an app service overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Extends Service directly, unlike Firebase's, which extends EnhancedIntentService.
 */
public class FirebaseMessagingService extends Service {

    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The device's push token changed. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
