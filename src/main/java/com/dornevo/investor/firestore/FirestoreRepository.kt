/*
 * Reads app status, configuration, version, country value lists and withdrawal reasons from
 * Firestore, adds feedback reports, and signs in anonymously, wrapping each as an RxJava Single or
 * Completable. Firestore task listeners drive the emitters: a successful read is mapped to a model
 * object, and config, version and country values are also stored in the shared AppSessionManager
 * before being emitted. Each failure becomes NetworkFirebaseError when the cause is a
 * FirebaseNetworkException, and otherwise another error type.
 */
package com.dornevo.investor.firestore

import com.dornevo.dornevo.R
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.profile.AppConfig
import com.dornevo.investor.profile.AppStatus
import com.dornevo.investor.profile.AppVersion
import com.dornevo.investor.profile.ContinueFlowResult
import com.dornevo.investor.profile.FeedbackReport
import com.dornevo.investor.profile.FlowResult
import com.dornevo.investor.profile.NetworkFirebaseError
import com.dornevo.investor.profile.OtherFirebaseError
import com.dornevo.investor.profile.ReasonList
import com.dornevo.investor.profile.SAValueLists
import com.dornevo.investor.profile.SignInFirebaseError
import com.dornevo.investor.util2.BuildEnvironment
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers

/**
 * As a singleton, the scheduler and the lazily built collection references are shared by every
 * caller.
 */
@Singleton
class FirestoreRepository @Inject constructor(
    val fsManager: AppSessionManager,
    private val firebaseAuth: FirebaseAuth,
    firestore: FirebaseFirestore
) {
    /**
     * The context is used only to resolve collection names from string resources.
     */
    private val context = fsManager.getContext()

    /**
     * This is one shared worker thread, so the create blocks run there in turn. Task listeners
     * added without an executor are called back on the main thread, not here.
     */
    private val scheduler = Schedulers.single()

    /**
     * Lazy initialisation defers the resource lookup and collection reference until the first
     * query.
     */
    private val configCollection by lazy { firestore.collection(context.getString(R.string.firestore_collection_config)) }
    private val aaConfigCollection by lazy { firestore.collection(context.getString(R.string.firestore_collection_aa_config)) }
    private val withdrawalReasonCollection by lazy { firestore.collection(context.getString(R.string.firestore_collection_withdrawal_reason)) }
    private val feedbackCollection by lazy { firestore.collection(context.getString(R.string.firestore_collection_feedback)) }

    private val saValuesCollection by lazy { firestore.collection(context.getString(R.string.firestore_collection_sa_values)) }


    // Reads the document again until it maps to an object or the emitter is disposed
    private fun fetchAppStatus(emitter: SingleEmitter<AppStatus>) {
        // This check is the only exit from the retry loop below once the subscriber has gone.
        // Without it, a missing document would be fetched again and again after disposal.
        if (emitter.isDisposed) return
        val task = configCollection.document("appStatus").get()
        task.addOnSuccessListener {
            val appStatus = it.toObject(AppStatus::class.java)
            if (appStatus != null) {
                emitter.onSuccess(appStatus)
            } else {
                // toObject returns null when the document does not exist, so the read is repeated
                // at once, with no delay and no limit, until the document appears or the emitter
                // is disposed.
                fetchAppStatus(emitter)
            }
        }
        // A failed read ends the Single with an error and is not retried; only a null mapping
        // retries.
        task.addOnFailureListener { error ->
            if (error is FirebaseNetworkException)
                emitter.onError(NetworkFirebaseError())
            else emitter.onError(OtherFirebaseError())
        }
    }

    private fun fetchConfig(emitter: SingleEmitter<AppConfig>) {
        if (emitter.isDisposed) return
        val task = configCollection.document("config").get()
        task.addOnSuccessListener {
            val appConfig = it.toObject(AppConfig::class.java)
            if (appConfig != null) {
                // The config is cached in the session manager before it is emitted, so subscribers
                // can already read it there.
                fsManager.setAppConfig(appConfig)
                emitter.onSuccess(appConfig)
            } else {
                fetchConfig(emitter)
            }
        }
        task.addOnFailureListener { error ->
            if (error is FirebaseNetworkException)
                emitter.onError(NetworkFirebaseError())
            else emitter.onError(OtherFirebaseError())
        }
    }

    private fun fetchVersionConfig(emitter: SingleEmitter<AppVersion>) {
        if (emitter.isDisposed) return
        val task = configCollection.document("versionConfigAndroid").get()
        task.addOnSuccessListener {
            val appVersion = it.toObject(AppVersion::class.java)
            if (appVersion != null) {
                // Stored before emitting, like the config above.
                fsManager.setAppVersion(appVersion)
                emitter.onSuccess(appVersion)
            } else {
                fetchVersionConfig(emitter)
            }
        }
        task.addOnFailureListener { error ->
            if (error is FirebaseNetworkException)
                emitter.onError(NetworkFirebaseError())
            else emitter.onError(OtherFirebaseError())
        }
    }

    fun observeAppStatus(): Single<AppStatus> = Single.create<AppStatus> { emitter ->
        fetchAppStatus(emitter)
    }.subscribeOn(scheduler)

    fun observeConfig(): Single<AppConfig> = Single.create<AppConfig> { emitter ->
        fetchConfig(emitter)
    }.subscribeOn(scheduler)

    fun observeVersionConfig(): Single<AppVersion> = Single.create<AppVersion> { emitter ->
        fetchVersionConfig(emitter)
    }.subscribeOn(scheduler)

    /**
     * Filters on the session's country code and the build language; unlike the other reads, this
     * stream has no subscribeOn.
     */
    fun observeCountryConfig(): Single<SAValueLists> = Single.create<SAValueLists> { emitter ->
        val task = saValuesCollection
                .whereEqualTo("countryCode", fsManager.getCountryType().code)
                .whereEqualTo("language", BuildEnvironment.language)
                .get()
        task.addOnSuccessListener {
            // Only the first matching document is used. No match gives OtherFirebaseError rather
            // than a retry.
            val documentSnapshot = it.firstOrNull()
            if (documentSnapshot == null) {
                emitter.onError(OtherFirebaseError())
            } else {
                val saValues = documentSnapshot.toObject(SAValueLists::class.java)
                fsManager.setUserProfile(saValues)
                emitter.onSuccess(saValues)
            }
        }
        task.addOnFailureListener { error ->
            if (error is FirebaseNetworkException)
                emitter.onError(NetworkFirebaseError())
            else {
                emitter.onError(OtherFirebaseError())
            }
        }
    }

    fun observeReasons(): Single<List<String>> = Single.create<List<String>> { emitter ->
        val task = withdrawalReasonCollection
                .whereEqualTo("countryCode", fsManager.getCountryType().code)
                .whereEqualTo("language", BuildEnvironment.language)
                .get()
        task.addOnSuccessListener {
            if (it.isEmpty)
                emitter.onError(OtherFirebaseError())
            else {
                // Only the first document is read. If its reasons field is null, the stream emits
                // an empty list.
                val result = it.first().toObject(ReasonList::class.java)
                fsManager.clearMessagesStub(result.reasons)
                emitter.onSuccess(result.reasons ?: emptyList())
            }
        }
        // Only this non-network error carries the exception's message, with an empty string when
        // there is none.
        task.addOnFailureListener { error ->
            if (error is FirebaseNetworkException)
                emitter.onError(NetworkFirebaseError())
            else
                emitter.onError(OtherFirebaseError(error.localizedMessage ?: ""))
        }
    }.subscribeOn(scheduler)

    /**
     * add stores the report as a new document with a generated ID, and completion follows the
     * write task.
     */
    fun submitFeedback(report: FeedbackReport): Completable = Completable.create { emitter ->
        val task = feedbackCollection.add(report)
        task.addOnSuccessListener { emitter.onComplete() }
        task.addOnFailureListener { error ->
            if (error is FirebaseNetworkException)
                emitter.onError(NetworkFirebaseError())
            else emitter.onError((OtherFirebaseError()))
        }
    }.subscribeOn(scheduler)

    /**
     * Every subscription starts a new anonymous sign-in, and one completion listener handles both
     * success and failure.
     */
    fun observeAuthState(): Single<FlowResult> = Single.create { emitter: SingleEmitter<FlowResult> ->
        val task = firebaseAuth.signInAnonymously()
        task.addOnCompleteListener {
            if (it.isSuccessful) {
                emitter.onSuccess(ContinueFlowResult())
            } else {
                // If the exception is null or is not a network error, the result is
                // SignInFirebaseError.
                val exception = it.exception
                if (exception is FirebaseNetworkException)
                    emitter.onError(NetworkFirebaseError())
                else
                    emitter.onError(SignInFirebaseError())
            }
        }
    }.subscribeOn(scheduler)
}
