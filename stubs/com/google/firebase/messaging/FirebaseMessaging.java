// Stand-in for the push-messaging client: there is no push service here, so asking for the
// token (a(), run on the background executor f) fails with an IOException.
package com.google.firebase.messaging;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import firebasecore.FirebaseAppHandle;
import store.TokenStore;

public final class FirebaseMessaging {
    public static final TokenStore l = new TokenStore();
    private static FirebaseMessaging instance;

    public final Executor f = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "messaging-token");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseMessaging() {
    }

    /**
     * The app is ignored, so all apps share one instance, where the library keeps one per app.
     */
    public static synchronized FirebaseMessaging getInstance(FirebaseAppHandle app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public String a() throws IOException {
        throw new IOException("No push messaging service available");
    }
}
