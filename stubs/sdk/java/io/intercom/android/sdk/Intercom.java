// Stand-in for the Intercom messaging SDK (a messaging service: plain stand-in): the members the app calls.
// The workspace keys are kept in the preferences file intercom_prefs as well, as the SDK keeps its
// set-up; the identified user, its hash and attributes are kept in memory; the messenger and help
// center are counted as opened instead of being shown.
package io.intercom.android.sdk;

import android.app.Application;
import android.content.Context;

import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class Intercom {
    private static Intercom client;

    private final String apiKey;
    private final String appId;
    private Registration user;
    private String userHash;
    private final Map<String, Object> attributes = new HashMap<>();
    private int messengerShown;
    private int helpCenterShown;

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    /** Sets up the client for a workspace (its keys kept in intercom_prefs); a later call with other keys replaces it. */
    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (client == null || !client.apiKey.equals(apiKey) || !client.appId.equals(appId)) {
            client = new Intercom(apiKey, appId);
        }
        application.getSharedPreferences("intercom_prefs", Context.MODE_PRIVATE).edit()
                .putString("api_key", apiKey).putString("app_id", appId).commit();
    }

    /** The client set up by initialize; asking before it throws IllegalStateException, as the SDK does. */
    public static synchronized Intercom client() {
        if (client == null) throw new IllegalStateException("Intercom.initialize() must be called before Intercom.client()");
        return client;
    }

    public synchronized void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        user = registration;
    }

    public synchronized void updateUser(UserAttributes userAttributes) {
        attributes.putAll(userAttributes.getCustomAttributes());
    }

    /** Forgets the identified user, its hash and attributes. */
    public synchronized void logout() {
        user = null;
        userHash = null;
        attributes.clear();
    }

    public synchronized void displayMessenger() {
        messengerShown++;
    }

    public synchronized void displayHelpCenter() {
        helpCenterShown++;
    }
}
