/*
 * Supplies FirebaseFirestore to the dependency graph. get() forwards the stored module to the
 * static provideFirestore, which asks the module for the instance and checks that it is not null.
 */
package com.dornevo.investor.di2;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;

public final class FirestoreProvider implements dagger.internal.Factory<FirebaseFirestore> {
  private final FirebaseModule module;

  public FirestoreProvider(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseFirestore get() {
    return provideFirestore(module);
  }

  public static FirestoreProvider create(FirebaseModule module) {
    return new FirestoreProvider(module);
  }

  public static FirebaseFirestore provideFirestore(FirebaseModule instance) {
    FirebaseFirestore firestore = instance.provideFirestore();
    // A null from the module throws a NullPointerException with this message here, instead of
    // being handed on to whatever is injected with it.
    Preconditions.checkNotNull(firestore, "Cannot return null from a non-@Nullable @Provides method");
    return firestore;
  }
}
