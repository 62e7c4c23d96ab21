package com.dornevo.investor.di2;

import com.google.firebase.firestore.n_2;

import j.a.e_2;

public final class FirestoreProvider implements j.a.c<n_2> {
  private final FirebaseModule module;

  public FirestoreProvider(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public n_2 get() {
    // Each get() asks the module again, so a single shared instance has to come from the module
    // itself.
    return provideFirestore(module);
  }

  public static FirestoreProvider create(FirebaseModule module) {
    return new FirestoreProvider(module);
  }

  public static n_2 provideFirestore(FirebaseModule instance) {
    n_2 firestore = instance.provideFirestore();
    e_2.c(firestore, "Cannot return null from a non-@Nullable @Provides method");
    return firestore;
  }
}
