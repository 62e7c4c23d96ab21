package com.dornevo.investor.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Intent
import com.dornevo.investor.FSApplication
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.nui.setting.sat.view.ViewSATActivity
import com.dornevo.investor.service.fcm.FcmService
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.delivered
import com.dornevo.investor.start.HallDriver.settle
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.open
import com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT
import io.intercom.android.sdk.push.IntercomPushClient
import com.google.firebase.messaging.FirebaseMessagingService.ACTION_NEW_TOKEN
import com.google.firebase.messaging.FirebaseMessagingService.EXTRA_TOKEN
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push for a signed-in member: the new token kept, a push shown as a notification, its tap opening the screen its deep link names, an Intercom push handed to Intercom. */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    @get:Rule val standIn = StandInBackend()

    /** Hands [intent] to the app's messaging service as Firebase Messaging does: the service is started with it. */
    private fun deliver(intent: Intent) = Robolectric.buildService(FcmService::class.java, intent).create().startCommand(0, 1)

    @Test
    fun aPushIsShownAndItsTapOpensTheScreenItsDeepLinkNames() {
        val hall = HallDriver.hall(standIn.server)
        val app = hall.application as FSApplication
        deliver(Intent(ACTION_NEW_TOKEN).putExtra(EXTRA_TOKEN, "fcm-token-1"))
        assertEquals("fcm-token-1", app.getSettings().getFcmToken())

        deliver(Intent(ACTION_MESSAGING_EVENT).putExtra("from", "1234").putExtra("wzrk_pn", "true").putExtra("nt", "Your investor profile")
            .putExtra("nm", "Review your investor profile").putExtra("wzrk_dl", "https://dornevo.onelink.me/investor-profile"))
        settle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Your investor profile" to "Review your investor profile", shadowOf(posted).contentTitle.toString() to shadowOf(posted).contentText.toString())

        // The tap broadcasts to the receiver the notification names, as the host delivers it
        // (Robolectric hands broadcasts only to receivers with an intent filter).
        val click = shadowOf(posted.contentIntent).savedIntent
        (Class.forName(click.component!!.className).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, delivered(click))
        val link = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        next(open(MainActivity::class.java, link), ViewSATActivity::class.java)

        // An Intercom push goes to the Intercom client, set up at log-in, instead of being kept.
        deliver(Intent(ACTION_MESSAGING_EVENT).putExtra("from", "1234").putExtra("receiver", "intercom_sdk").putExtra("conversation_id", "42"))
        @Suppress("UNCHECKED_CAST")
        val handled = IntercomPushClient::class.java.getDeclaredField("handledPushes").apply { isAccessible = true }.get(null) as List<Map<String, String>>
        assertEquals("42", handled.last()["conversation_id"])
    }
}
