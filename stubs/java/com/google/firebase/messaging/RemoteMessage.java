package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for com.google.firebase.messaging.RemoteMessage (a received Firebase Cloud Messaging
 * message), which is not served in a version that fits firebase-analytics 17. Only the members the
 * app's messaging service uses. As in the library, it is built from the message's Bundle, whose
 * notification part sits under the keys "gcm.n.title" and "gcm.n.body".
 */
public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Null when the message carries no notification part.
     */
    public Notification getNotification() {
        if (bundle.getString("gcm.n.title") == null && bundle.getString("gcm.n.body") == null) {
            return null;
        }
        return new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"));
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
