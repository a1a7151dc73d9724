// Stand-in for the Firebase Messaging client (not served): topic subscriptions complete at once, on this machine.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** Topics subscribed so far, in order. */
    public static final Set<String> subscribedTopics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Records the topic and returns a task that has succeeded; its complete listeners run on the
     * main looper, as the real client's do.
     */
    public Task<Void> subscribeToTopic(String topic) {
        // Records the topic locally and succeeds at once, where Firebase subscribes over the
        // network and can fail.
        subscribedTopics.add(topic);
        return Tasks.forResult(null);
    }
}
