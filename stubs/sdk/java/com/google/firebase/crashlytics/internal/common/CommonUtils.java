// Stand-in for Firebase Crashlytics' CommonUtils (Firebase Crashlytics is not served on Maven Central): the emulator and root checks.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** An emulator image: an "sdk" product or the goldfish / ranchu virtual hardware. */
    public static boolean isEmulator(Context context) {
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        return product.contains("sdk") || hardware.contains("goldfish") || hardware.contains("ranchu");
    }

    /** A rooted device: not an emulator, and a test-keys build or an su binary on the system paths. */
    public static boolean isRooted(Context context) {
        if (isEmulator(context)) {
            return false;
        }
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        return new File("/system/app/Superuser.apk").exists() || new File("/system/xbin/su").exists();
    }
}
