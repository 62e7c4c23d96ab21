// Stand-in for the Google Play Install Referrer library (not served from Maven Central): no
// referrer, as an install outside the Play Store has none.
package com.android.installreferrer.api;

public class ReferrerDetails {
    public String getInstallReferrer() {
        return "";
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }
}
