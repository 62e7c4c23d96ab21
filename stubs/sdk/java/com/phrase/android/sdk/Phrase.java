// Stand-in for the Phrase OTA SDK (com.phrase.android:ota-sdk, not served on Maven Central): no over-the-air translations, the app's own strings.
package com.phrase.android.sdk;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

public final class Phrase {
    private Phrase() {
    }

    /** The real SDK wraps the delegate to serve downloaded strings; without downloads the delegate serves the bundled ones. */
    public static AppCompatDelegate getDelegate(Activity activity, AppCompatDelegate delegate) {
        return delegate;
    }
}
