// Stand-in for the Google Play Install Referrer library (not served from Maven Central), which
// CleverTap calls on first install: the listener the client answers.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
