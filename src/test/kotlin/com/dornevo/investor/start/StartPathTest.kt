package com.dornevo.investor.start

import android.os.Looper
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro.ExclusiveLoanIntroActivity
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start as a user meets it: launcher, sign in, country, log-in, the hall. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    @get:Rule val standIn = StandInBackend()

    @Test
    fun fromTheLauncherThroughLogInToTheHall() {
        assertTrue(RuntimeEnvironment.getApplication() is FSApplication)

        val login = UserDriver.logIn(R.id.civ_singapore, "ana.lim@example.com", "Secret123!")

        val hall = next(login, MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = hall.supportFragmentManager.fragments.single { it.isVisible }
        assertEquals(HallTab.TAB_CROWDFUNDING.getTag(), tab.tag)
        // It shows the member's balance and the first of the loans the stand-in has open in SG.
        val screen = hall.window.decorView
        await("the open SG loans") { screen.takeIf { v -> listOf("SG-TL-5101", "SG-IF-5102", "SG-GL-5103").any { v.shows(it) } } }
        assertTrue(screen.shows("S$5,000.00"))
        // SG-GL-5103 is exclusive: the list brings the exclusive-loan intro, and nothing else.
        assertEquals(ExclusiveLoanIntroActivity::class.java.name, shadowOf(hall).nextStartedActivity?.component?.className)
        assertEquals(null, shadowOf(hall).nextStartedActivity?.component?.className)
    }
}
