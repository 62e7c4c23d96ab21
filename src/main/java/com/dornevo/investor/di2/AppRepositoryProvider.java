/*
 * Builds a FirestoreRepository on demand for the dependency graph. get() pulls a session manager,
 * a FirebaseAuth and a FirebaseFirestore from its three providers, in that order. It hands them
 * with the module to the static provideAppRepository, which delegates to the module and rejects a
 * null result. The constructor and create only store the four collaborators, so nothing is
 * resolved until get() runs. Each call resolves the providers again, so whether instances are
 * shared depends on those providers.
 */
package com.dornevo.investor.di2;

import com.dornevo.investor.di.AppSessionManager;
import com.dornevo.investor.firestore.FirestoreRepository;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppRepositoryProvider implements dagger.internal.Factory<FirestoreRepository> {
  private final FirebaseModule module;

  private final Provider<AppSessionManager> sessionProvider;

  private final Provider<FirebaseAuth> authProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public AppRepositoryProvider(FirebaseModule module,
      Provider<AppSessionManager> sessionProvider, Provider<FirebaseAuth> authProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.authProvider = authProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public FirestoreRepository get() {
    // Each call fetches fresh values from the three providers. A provider that throws stops the
    // build before the module is reached.
    return provideAppRepository(module, sessionProvider.get(), authProvider.get(), firestoreProvider.get());
  }

  public static AppRepositoryProvider create(FirebaseModule module,
      Provider<AppSessionManager> sessionProvider, Provider<FirebaseAuth> authProvider,
      Provider<FirebaseFirestore> firestoreProvider) {
    return new AppRepositoryProvider(module, sessionProvider, authProvider, firestoreProvider);
  }

  /**
   * Being static, it can be called with concrete instances and no Provider wrappers. A null from
   * the module makes checkNotNull throw a NullPointerException rather than let null reach an
   * injection site.
   */
  public static FirestoreRepository provideAppRepository(FirebaseModule instance,
      AppSessionManager session, FirebaseAuth auth, FirebaseFirestore firestore) {
    // The module method called is provideAuthRepository. Its result goes through Preconditions.checkNotNull with the
    // null-return message before it is returned.
    FirestoreRepository repository = instance.provideAuthRepository(session, auth, firestore);
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
