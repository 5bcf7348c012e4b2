// Stand-in for Firebase Cloud Messaging's message (not served here): a message is built from the
// data bundle that the messaging service delivers, whose "gcm.notification.*" keys hold the
// notification payload.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /** The notification payload, or null for a data-only message. */
    public Notification getNotification() {
        if (data.getString("gcm.notification.title") == null && data.getString("gcm.notification.body") == null) {
            return null;
        }
        return new Notification(data.getString("gcm.notification.title"), data.getString("gcm.notification.body"));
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
