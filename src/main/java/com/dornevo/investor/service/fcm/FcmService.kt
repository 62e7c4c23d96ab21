/*
 * Receives Firebase Cloud Messaging tokens and messages and decides how each is handled. New
 * tokens are passed to the injected FcmViewModel, which forwards them to the analytics repository.
 * A data message follows one of three paths: Intercom pushes go to IntercomPushClient when a
 * certain file exists; CleverTap pushes with a non-blank "nm" are shown through the view model;
 * any other data message is saved as JSON in encrypted preferences. A message with only a
 * notification part shows its body.
 */
package com.dornevo.investor.service.fcm

import android.os.Bundle
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.clevertap.android.sdk.CleverTapAPI
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.investor.util2.EncryptedPreferencesHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.android.AndroidInjection
import io.intercom.android.sdk.push.IntercomPushClient
import java.io.File
import javax.inject.Inject

class FcmService : FirebaseMessagingService() {
    /**
     * Lateinit, so reading it before injection throws; every use is therefore behind an
     * isInjectionReady check.
     */
    @Inject
    lateinit var fcmViewModel: FcmViewModel

    override fun onCreate() {
        // When injection is not ready here, fcmViewModel stays unset for this service instance.
        if ((application as FSApplication).isInjectionReady()) {
            AndroidInjection.inject(this)
        }
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if ((application as FSApplication).isInjectionReady()) {
            sendTokenToViewModel(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The data payload wins: a message with both data and a notification part never reaches
        // the notification branch.
        if (remoteMessage.data.isNotEmpty()) {
            val cleverTapInstance = IntercomPushClient()
            val isIntercomPush = cleverTapInstance.isIntercomPush(remoteMessage.data)
            if (isIntercomPush) {
                val path = String.format(
                    getString(R.string.intercom_prefs_path),
                    applicationContext.filesDir.parent
                )
                // The existence of the formatted file under the app's data directory decides
                // between handling the push now and saving it.
                if (File(path).exists()) {
                    cleverTapInstance.handlePush(
                        application,
                        remoteMessage.data
                    )
                } else {
                    persistPushData(remoteMessage)
                }
            } else {
                // Copies the string map into a Bundle because CleverTapAPI.getNotificationInfo
                // takes one; the same Bundle is then passed on as extras.
                val extras = Bundle()
                remoteMessage.data.forEach { (key, value) ->
                    extras.putString(key, value)
                }
                val notificationInfo = CleverTapAPI.getNotificationInfo(extras)
                if (notificationInfo.fromCleverTap) {
                    if (!extras.getString("nm").isNullOrBlank()) {
                        if ((application as FSApplication).isInjectionReady()) {
                            fcmViewModel.showNotification(
                                extras.getString("nt"),
                                extras.getString("nm"),
                                true,
                                extras
                            )
                            // Returning here skips saving. Any other outcome falls through to
                            // persistPushData: the push is not from CleverTap, "nm" is blank, or injection
                            // is not ready.
                            return
                        }
                    }
                }
                persistPushData(remoteMessage)
            }
        } else if (remoteMessage.notification != null) {
            if ((application as FSApplication).isInjectionReady()) {
                // Passes no type, fromPush false and no extras.
                fcmViewModel.showNotification(null, remoteMessage.notification?.body, false)
            }
        }
    }

    // Saves the push payload as JSON in encrypted preferences
    private fun persistPushData(remoteMessage: RemoteMessage) {
        // The key and the encrypted preferences are built again on every call.
        val masterKey = MasterKey.Builder(
            applicationContext
        ).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        val prefs = EncryptedSharedPreferences.create(
            applicationContext,
            getString(R.string.noti_prefs_file),
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        val saved = EncryptedPreferencesHelper(prefs)
        // Gson turns the map into a JSON object; for example, a payload a=1 becomes {"a":"1"}.
        val serialized = Gson().toJson(remoteMessage.data)
        saved.putString2("push_noti", serialized)
    }

    private fun sendTokenToViewModel(token: String) {
        // The token goes to storage first and is then registered; both calls go to the same
        // repository.
        fcmViewModel.storeToken(token)
        fcmViewModel.updateToken(token)
    }
}
