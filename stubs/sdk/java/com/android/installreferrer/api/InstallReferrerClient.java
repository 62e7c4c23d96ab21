// Stand-in for the Google Play Install Referrer library (not served from Maven Central), which
// CleverTap calls on first install: there is no Play Store here, so the service is unavailable.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    /** InstallReferrerResponse.SERVICE_UNAVAILABLE */
    static final int SERVICE_UNAVAILABLE = 1;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public ReferrerDetails getInstallReferrer() {
        return new ReferrerDetails();
    }

    public void endConnection() {
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
