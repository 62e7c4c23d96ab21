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
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import javax.inject.Inject
import javax.inject.Singleton
import l.b.a0
import l.b.b
import l.b.b0

@Singleton
class FirestoreRepository @Inject constructor(
    val fsManager: AppSessionManager,
    private val firebaseAuth: FirebaseAuth,
    firestore: FirebaseFirestore
) {
    private val context = fsManager.context

    private val scheduler = l.b.o0.a.d()

    /**
     * Resolved on first use, so the string resource is read only when a fetch first touches this
     * collection, not when the repository is built.
     */
    private val configCollection by lazy { firestore.a(context.getString(R.string.firestore_collection_config)) }
    private val aaConfigCollection by lazy { firestore.a(context.getString(R.string.firestore_collection_aa_config)) }
    private val withdrawalReasonCollection by lazy { firestore.a(context.getString(R.string.firestore_collection_withdrawal_reason)) }
    private val feedbackCollection by lazy { firestore.a(context.getString(R.string.firestore_collection_feedback)) }

    private val saValuesCollection by lazy { firestore.a(context.getString(R.string.firestore_collection_sa_values)) }


    // Reads the document again until it maps to an object or the emitter is disposed
    private fun fetchAppStatus(emitter: b0<AppStatus>) {
        if (emitter.b()) return
        val task = configCollection.r("appStatus").d()
        task.addOnSuccessListener {
            val appStatus = it.toObject(AppStatus::class.java)
            if (appStatus != null) {
                emitter.d(appStatus)
            } else {
                // There is no delay or limit between attempts, so a document that never maps keeps
                // being re-read until the check at the top ends the chain.
                fetchAppStatus(emitter)
            }
        }
        // Network failures get their own error type, so callers can tell being offline apart from
        // other failures. Every other exception becomes OtherFirebaseError.
        task.addOnFailureListener { error ->
            if (error is FirebaseNetworkException)
                emitter.onError(NetworkFirebaseError())
            else emitter.onError(OtherFirebaseError())
        }
    }

    private fun fetchConfig(emitter: b0<AppConfig>) {
        if (emitter.b()) return
        val task = configCollection.r("config").d()
        task.addOnSuccessListener {
            val appConfig = it.toObject(AppConfig::class.java)
            if (appConfig != null) {
                // Stored in fsManager before emitting, so anything reacting to the emitted value
                // already finds the same config in the session.
                fsManager.setAppConfig(appConfig)
                emitter.d(appConfig)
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

    private fun fetchVersionConfig(emitter: b0<AppVersion>) {
        if (emitter.b()) return
        val task = configCollection.r("versionConfigAndroid").d()
        task.addOnSuccessListener {
            val appVersion = it.toObject(AppVersion::class.java)
            if (appVersion != null) {
                // Same order as the config fetch: the session copy is set before subscribers are
                // notified.
                fsManager.setAppVersion(appVersion)
                emitter.d(appVersion)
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

    fun observeAppStatus(): a0<AppStatus> = a0.e<AppStatus> { emitter ->
        fetchAppStatus(emitter)
    }.s(scheduler)

    fun observeConfig(): a0<AppConfig> = a0.e<AppConfig> { emitter ->
        fetchConfig(emitter)
    }.s(scheduler)

    fun observeVersionConfig(): a0<AppVersion> = a0.e<AppVersion> { emitter ->
        fetchVersionConfig(emitter)
    }.s(scheduler)

    fun observeCountryConfig(): a0<SAValueLists> = a0.e<SAValueLists> { emitter ->
        val task = saValuesCollection
                .n("countryCode", fsManager.getCountryType().getCountryCode())
                .n("language", fsManager.getAppVersionName())
                .b()
        task.addOnSuccessListener {
            // Only the first matching document is used. If there are several, this query sets no
            // ordering to choose between them.
            val documentSnapshot = it.firstOrNull()
            // An empty result counts as an error here, not as missing data.
            if (documentSnapshot == null) {
                emitter.onError(OtherFirebaseError())
            } else {
                val saValues = documentSnapshot.toObject(SAValueLists::class.java)
                fsManager.setSAValueLists(saValues)
                emitter.d(saValues)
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

    fun observeReasons(): a0<List<String>> = a0.e<List<String>> { emitter ->
        val task = withdrawalReasonCollection
                .n("countryCode", fsManager.getCountryType().getCountryCode())
                .n("language", fsManager.getAppVersionName())
                .b()
        task.addOnSuccessListener {
            if (it.isEmpty)
                emitter.onError(OtherFirebaseError())
            else {
                // Reading the first document cannot fail here, since the empty case was handled
                // above.
                val result = it.first().toObject(ReasonList::class.java)
                // This receives the raw list, which may be null, while subscribers always get a
                // list.
                fsManager.clearMessagesStub(result.reasons)
                emitter.d(result.reasons ?: emptyList())
            }
        }
        task.addOnFailureListener { error ->
            if (error is FirebaseNetworkException)
                emitter.onError(NetworkFirebaseError())
            else
                emitter.onError(OtherFirebaseError(error.localizedMessage ?: ""))
        }
    }.s(scheduler)

    fun submitFeedback(report: FeedbackReport): b = b.f { emitter ->
        val task = feedbackCollection.p(report)
        // Completes once the write succeeds. The report is not read back or changed.
        task.addOnSuccessListener { emitter.onComplete() }
        task.addOnFailureListener { error ->
            if (error is FirebaseNetworkException)
                emitter.onError(NetworkFirebaseError())
            else emitter.onError((OtherFirebaseError()))
        }
    }.r(scheduler)

    fun observeAuthState(): a0<FlowResult> = a0.e { emitter: b0<FlowResult> ->
        val task = firebaseAuth.e()
        // A single listener handles both outcomes, so every completion ends in exactly one
        // emission or error.
        task.addOnCompleteListener {
            if (it.q()) {
                emitter.d(ContinueFlowResult())
            } else {
                val exception = it.l()
                // Any failure that is not a network error is reported as a sign-in error.
                if (exception is FirebaseNetworkException)
                    emitter.onError(NetworkFirebaseError())
                else
                    emitter.onError(SignInFirebaseError())
            }
        }
    }.s(scheduler)
}
