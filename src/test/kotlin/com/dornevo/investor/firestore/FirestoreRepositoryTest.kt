/*
 * Builds an AppSessionManager and a FirestoreRepository by hand, over the test application's
 * services and the Firebase singletons. It then checks that the config stream emits exactly one
 * config read from Firestore and that the session takes its loyalty URL from it.
 */
package com.dornevo.investor.firestore

import android.content.Context
import android.os.Looper
import app.core.CoreTestApplication
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.notice.NoticeEventBus
import com.dornevo.investor.util2.EncryptedPreferencesHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApplication::class)
class FirestoreRepositoryTest {

    @Test
    fun readsTheConfigDocumentIntoTheSession() {
        val app = RuntimeEnvironment.getApplication() as CoreTestApplication
        // The encrypted helper gets its own private preferences file, separate from the app's.
        val helper = EncryptedPreferencesHelper(app.getSharedPreferences("firestore_test", Context.MODE_PRIVATE))
        val session = AppSessionManager(app, helper, Gson(), NoticeEventBus(), app.services)
        val repo = FirestoreRepository(session, FirebaseAuth.getInstance(), FirebaseFirestore.getInstance())

        // The TestObserver records each config the repository emits.
        val observer = repo.observeConfig().test()
        // Firestore answers on the main looper
        val deadline = System.currentTimeMillis() + 5000
        // Idles the main looper every 10 ms until a value arrives or 5 seconds pass. `single()`
        // below then fails on no value or on more than one.
        while (observer.valueCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val config = observer.values().single()
        assertEquals("http://127.0.0.1:8089/", config.baseUrl)
        assertEquals(900, config.sessionTimeout)
        assertFalse(config.tamperDetectionEnabled)
        // An equal loyalty URL in the session shows the repository wrote the config into it.
        assertEquals(config.loyaltyProgramUrl, session.getLoyaltyUrl())
    }
}
