/*
 * Supplies FirebaseAuth to the dependency graph by asking the held FirebaseModule on every get().
 * The static provideFirebaseAuth makes the module call and the null check, and get() and create
 * only route to it.
 */
package com.dornevo.investor.di2;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Preconditions;

public final class FirebaseAuthProvider implements dagger.internal.Factory<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseAuthProvider(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuth(module);
  }

  public static FirebaseAuthProvider create(FirebaseModule module) {
    return new FirebaseAuthProvider(module);
  }

  /**
   * Each call goes back to the module, so whether the same FirebaseAuth returns each time is
   * decided by the module's method.
   */
  public static FirebaseAuth provideFirebaseAuth(FirebaseModule instance) {
    FirebaseAuth auth = instance.provideFirebaseAuth();
    // The module's result is passed to Preconditions.checkNotNull together with the non-@Nullable message before it is
    // returned.
    Preconditions.checkNotNull(auth, "Cannot return null from a non-@Nullable @Provides method");
    return auth;
  }
}
