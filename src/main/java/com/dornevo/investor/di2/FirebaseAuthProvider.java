package com.dornevo.investor.di2;

import com.google.firebase.auth.FirebaseAuth;

import j.a.e_2;

public final class FirebaseAuthProvider implements j.a.c<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseAuthProvider(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    // Goes to the module on every call and caches nothing here, so any reuse must come from the
    // module.
    return provideFirebaseAuth(module);
  }

  public static FirebaseAuthProvider create(FirebaseModule module) {
    return new FirebaseAuthProvider(module);
  }

  public static FirebaseAuth provideFirebaseAuth(FirebaseModule instance) {
    FirebaseAuth auth = instance.provideFirebaseAuth();
    // The module's result is passed to e_2.c together with the non-@Nullable message before it is
    // returned.
    e_2.c(auth, "Cannot return null from a non-@Nullable @Provides method");
    return auth;
  }
}
