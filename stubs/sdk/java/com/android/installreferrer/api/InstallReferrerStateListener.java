// Stand-in for the Play Install Referrer library (com.android.installreferrer, not served by Maven Central): called members only.
package com.android.installreferrer.api;

/** Told when the connection to the Play Store's referrer service is set up or lost. */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
