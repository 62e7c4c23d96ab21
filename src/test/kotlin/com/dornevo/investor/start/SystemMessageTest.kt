/*
 * Checks that the splash's start-up checks stop at the system message screen for a config that
 * disallows the start. Each test changes one config document through ConfigChange before the
 * splash opens. ConfigChange puts the document back after the test, so later tests read the seed
 * again.
 */
package com.dornevo.investor.start

import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.launch.splash.SplashActivity
import com.dornevo.investor.nui.launch.systemMessage.SystemMessageActivity
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.open
import com.dornevo.investor.start.UserDriver.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher's start-up checks against the Firestore `config` collection stopping at a system message. */
@RunWith(RobolectricTestRunner::class)
class SystemMessageTest {
    @get:Rule val standIn = StandInBackend()
    @get:Rule val config = ConfigChange()

    @Test
    fun maintenanceStopsTheStartAtTheMaintenanceMessage() {
        // With the app inactive the message is the maintenance one, and it offers no update
        // button.
        config.set("appStatus", "isActive" to false)
        val splash = open(SplashActivity::class.java)
        val message = next(splash, SystemMessageActivity::class.java)
        assertTrue(message.window.decorView.shows("The app is under maintenance. Please try again later."))
        assertTrue(!message.findViewById<View>(R.id.btn_update).isShown)
        // Nothing is started after the message, so the start goes no further.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aVersionBelowTheMinimumSupportedAsksForTheUpdate() {
        // The app is 2.157.
        config.set("versionConfigAndroid", "minSupportedVersion" to "2.158")
        val splash = open(SplashActivity::class.java)
        val message = next(splash, SystemMessageActivity::class.java)
        assertTrue(message.window.decorView.shows("A new version of the app is available. Please update to continue."))
        assertTrue(message.findViewById<View>(R.id.btn_update).isShown)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun aVersionInTheForceUpdateListAsksForTheUpdate() {
        // The minimum is left as seeded; the update is asked only because 2.157 is in the list.
        config.set("versionConfigAndroid", "forceUpdateVersions" to "2.150, 2.157")
        val splash = open(SplashActivity::class.java)
        val message = next(splash, SystemMessageActivity::class.java)
        assertTrue(message.findViewById<View>(R.id.btn_update).isShown)
    }
}
