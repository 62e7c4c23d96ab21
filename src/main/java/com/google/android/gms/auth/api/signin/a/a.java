/*
 * Reads a stored sign-in account from the SharedPreferences file "com.google.android.gms.signin"
 * through one process-wide instance. The static a(Context) creates that instance on first use,
 * under a static lock. b() first reads the key stored under "defaultGoogleSignInAccount", then the
 * JSON stored under "googleSignInAccount:" plus that key, and hands it to GoogleSignInAccount.P1.
 * An empty key, a missing entry or a JSONException each give null.
 */
package com.google.android.gms.auth.api.signin.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.r;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class a {
    /**
     * The single shared instance; it stays null until the first a(Context) call.
     */
    private static a d;

    /**
     * Static lock so that concurrent first calls create only one instance.
     */
    private static final Lock c = new ReentrantLock();

    /**
     * Per-instance lock held around each preference read in e().
     */
    private final Lock a;

    private final SharedPreferences b;

    private a(Context context) {
        this.a = new ReentrantLock();
        // Mode 0 is Context.MODE_PRIVATE.
        this.b = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static a a(Context context) {
        r.k(context);
        c.lock();
        try {
            if (d == null)
                d = new a(context.getApplicationContext());
            return d;
        } finally {
            c.unlock();
        }
    }

    // Builds a preference key of the form "prefix:suffix".
    private static String c(String prefix, String suffix) {
        // The builder gets its exact capacity. For example, prefix "googleSignInAccount" (19
        // chars) and suffix "abc" give 19 + 1 + 3 = 23, producing "googleSignInAccount:abc".
        return (new StringBuilder(String.valueOf(prefix).length() + 1 + String.valueOf(suffix).length())).append(prefix).append(":").append(suffix).toString();
    }

    private final GoogleSignInAccount d(String accountKey) {
        // A null or empty key returns null before any preference read, which covers the case where
        // no default key is stored.
        if (TextUtils.isEmpty(accountKey))
            return null;
        String json = e(c("googleSignInAccount", accountKey));
        if (json != null)
            try {
                return GoogleSignInAccount.P1(json);
            } catch (JSONException e) {
                // A JSONException thrown for the stored text is swallowed and reported as no
                // account.
                return null;
            }
        return null;
    }

    private final String e(String key) {
        this.a.lock();
        try {
            // Returns null when the key is absent, which callers treat as no stored value.
            return this.b.getString(key, null);
        } finally {
            this.a.unlock();
        }
    }

    public GoogleSignInAccount b() {
        // Two locked reads happen one after the other: the first yields the account key, and d()
        // uses it to read and convert the stored account.
        return d(e("defaultGoogleSignInAccount"));
    }
}
