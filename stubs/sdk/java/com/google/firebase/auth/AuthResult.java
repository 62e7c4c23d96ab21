// Stand-in for Firebase Auth's AuthResult: the result of a sign-in (the app reads none of it).
package com.google.firebase.auth;

public interface AuthResult {
}
