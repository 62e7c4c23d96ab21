package com.dornevo.investor.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.nui.launch.login.LoginActivity
import com.dornevo.investor.nui.launch.selectCountry.SelectCountryActivity
import com.dornevo.investor.nui.launch.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import java.nio.file.Paths

/** The app's start as a user meets it: launcher, sign in, country, log-in, the hall. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private lateinit var server: BackendServer

    // The Firestore stand-in's config names this port as the base URL.
    @Before
    fun setUp() {
        server = BackendServer.start(8089, Paths.get("stubs/server/data"))
    }

    @After
    fun tearDown() = server.stop()

    /** Idles the main looper until [value] answers (the io-thread calls post back to it), for at most 20 s. */
    private fun <T> await(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun View.shows(text: String): Boolean =
        isShown && ((this as? TextView)?.text?.toString() == text || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }))

    private fun nextScreen(from: Activity, expected: Class<out Activity>): Intent {
        val intent = await("${from.javaClass.simpleName} to open a screen") { shadowOf(from).nextStartedActivity }
        assertEquals(expected.name, intent.component?.className)
        return intent
    }

    @Test
    fun fromTheLauncherThroughLogInToTheHall() {
        assertTrue(RuntimeEnvironment.getApplication() is FSApplication)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val signIn = await("the splash choices") { splash.findViewById<View>(R.id.tv_sign_in)?.takeIf { it.isShown } }
        signIn.performClick()

        val select = Robolectric.buildActivity(SelectCountryActivity::class.java, nextScreen(splash, SelectCountryActivity::class.java)).setup().get()
        select.findViewById<View>(R.id.civ_singapore).performClick()
        select.findViewById<View>(R.id.btn_continue).performClick()

        val login = Robolectric.buildActivity(LoginActivity::class.java, nextScreen(select, LoginActivity::class.java)).setup().get()
        login.findViewById<EditText>(R.id.et_email).setText("ana.lim@example.com")
        login.findViewById<EditText>(R.id.et_password).setText("Secret123!")
        login.findViewById<View>(R.id.btn_sign_in).performClick()

        val hall = Robolectric.buildActivity(MainActivity::class.java, nextScreen(login, MainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = hall.supportFragmentManager.fragments.single { it.isVisible }
        assertEquals(HallTab.TAB_CROWDFUNDING.getTag(), tab.tag)
        // It shows the member's balance and the first of the loans the stand-in has open in SG.
        val screen = hall.window.decorView
        await("the open SG loans") { screen.takeIf { v -> listOf("SG-TL-5101", "SG-IF-5102", "SG-GL-5103").any { v.shows(it) } } }
        assertTrue(screen.shows("S$5,000.00"))
        assertEquals(null, shadowOf(hall).nextStartedActivity?.component?.className)
    }
}
