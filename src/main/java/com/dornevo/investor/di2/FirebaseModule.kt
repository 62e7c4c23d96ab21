/*
 * Dagger module that supplies three singletons: the FirebaseAuth instance, a Firestore client with
 * offline persistence turned off, and a FirestoreRepository built from the session manager, that
 * auth and that Firestore client. Dagger builds the Firestore dependency through provideFirestore,
 * so the repository gets the client with these settings applied.
 */
package com.dornevo.investor.di2

import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.firestore.FirestoreRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FirebaseModule {

    @Singleton
    @Provides
    fun provideFirebaseAuth(): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }

    @Singleton
    @Provides
    fun provideAuthRepository(fsManager: AppSessionManager, firebaseAuth: FirebaseAuth, firestore: FirebaseFirestore): FirestoreRepository {
        val repo = FirestoreRepository(fsManager, firebaseAuth, firestore)
        return repo
    }

    @Singleton
    @Provides
    fun provideFirestore(): FirebaseFirestore {
        var firestore = Firebase.firestore

        // Firestore settings can only be changed before the instance is first used, so they are
        // set here at creation, before any consumer can touch it.
        val settings = FirebaseFirestoreSettings.Builder()
            .setPersistenceEnabled(false)
            .build()
        firestore.firestoreSettings = settings
        return firestore
    }

}
