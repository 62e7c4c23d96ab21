// Stand-in for the Intercom messaging SDK's push client: tells Intercom pushes apart by their
// "receiver" key, and keeps the device token and the handled pushes in memory (nothing is shown).
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntercomPushClient {
    private static final List<Map<String, String>> handledPushes = new ArrayList<>();
    private static String deviceToken;

    public boolean isIntercomPush(Map<String, String> message) {
        return message != null && "intercom_sdk".equals(message.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> message) {
        if (isIntercomPush(message)) {
            synchronized (handledPushes) {
                handledPushes.add(message);
            }
        }
    }

    public void sendTokenToIntercom(Application application, String token) {
        deviceToken = token;
    }
}
