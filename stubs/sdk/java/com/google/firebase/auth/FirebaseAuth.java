// Stand-in for Firebase Auth (not served from Maven Central), a sign-in service: anonymous sign-in
// always succeeds with a fresh local user id, answered through a real Task.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        final String uid = UUID.randomUUID().toString();
        return Tasks.forResult(new AuthResult() {
            @Override
            public String getUid() {
                return uid;
            }
        });
    }
}
