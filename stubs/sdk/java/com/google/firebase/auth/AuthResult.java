// Stand-in for Firebase Auth's AuthResult: the result of a sign-in (here only the user id).
package com.google.firebase.auth;

public interface AuthResult {
    String getUid();
}
