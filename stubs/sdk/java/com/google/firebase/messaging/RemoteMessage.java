// Stand-in for Firebase Cloud Messaging's RemoteMessage (see FirebaseMessagingService): the data payload and the notification part of a message, read from the delivering Bundle as FCM lays it out.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data payload: every string entry except FCM's own google. / gcm. keys and "from". */
    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The notification part, or null when the message carries none (gcm.n.e / gcm.notification.* keys). */
    public Notification getNotification() {
        if (notification == null && hasNotification()) {
            notification = new Notification(bundle);
        }
        return notification;
    }

    private boolean hasNotification() {
        if ("1".equals(bundle.getString("gcm.n.e"))) return true;
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) return true;
        }
        return false;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(Bundle bundle) {
            title = first(bundle, "gcm.n.title", "gcm.notification.title");
            body = first(bundle, "gcm.n.body", "gcm.notification.body");
        }

        private static String first(Bundle bundle, String key, String legacyKey) {
            String value = bundle.getString(key);
            return value != null ? value : bundle.getString(legacyKey);
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
