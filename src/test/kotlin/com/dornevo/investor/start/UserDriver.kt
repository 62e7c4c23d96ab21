package com.dornevo.investor.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.launch.login.LoginActivity
import com.dornevo.investor.nui.launch.selectCountry.SelectCountryActivity
import com.dornevo.investor.nui.launch.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * Drives the app as a user does under Robolectric: opens the launcher, clicks, types, waits for the
 * io-thread calls to post back to the main looper and opens each Activity the app starts.
 * The stand-in backend must run on 8089, the port the Firestore stand-in's config names.
 */
object UserDriver {

    /** Idles the main looper until [value] answers, for at most 20 s. */
    fun <T> await(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Whether this view, or one shown inside it, shows [text] whole. */
    fun View.shows(text: String): Boolean =
        isShown && ((this as? TextView)?.text?.toString() == text || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }))

    /** The texts shown in this view and its children. */
    fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        this is TextView && text.isNotBlank() -> listOf(text.toString())
        else -> emptyList()
    }

    fun Activity.click(id: Int) = window.decorView.click(id)

    /** Taps the view once it takes taps: a field whose choices come from the server gets its handler when they arrive. */
    fun View.click(id: Int) = await("${resources.getResourceEntryName(id)} to take a tap") {
        findViewById<View>(id)?.takeIf { it.hasOnClickListeners() || it is CompoundButton }
    }.performClick()

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The next Activity [from] starts, which must be [expected], opened with the intent it was given. */
    fun <A : Activity> next(from: Activity, expected: Class<A>): A {
        val intent = await("${from.javaClass.simpleName} to open a screen") { shadowOf(from).nextStartedActivity }
        assertEquals(expected.name, intent.component?.className)
        return open(expected, intent)
    }

    fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().get()

    /**
     * The host's biometrics for the next start: whether a finger is enrolled (Robolectric's biometric
     * service reports one unless told). The app asks the host each time.
     */
    fun enrollFinger(enrolled: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(enrolled)
    }

    /** From the launcher, on a host with or without an enrolled finger: sign in, the country ([countryId]), the log-in form. */
    fun openLogIn(countryId: Int, fingerEnrolled: Boolean = false): LoginActivity {
        enrollFinger(fingerEnrolled)
        val splash = open(SplashActivity::class.java)
        await("the splash choices") { splash.findViewById<View>(R.id.tv_sign_in)?.takeIf { it.isShown } }.performClick()
        val select = next(splash, SelectCountryActivity::class.java)
        select.click(countryId)
        select.click(R.id.btn_continue)
        return next(select, LoginActivity::class.java)
    }

    /**
     * From the launcher: sign in, the country ([countryId], e.g. R.id.civ_singapore), the log-in form.
     * Answers the log-in screen after the sign-in button was clicked; the screen it opens is next.
     */
    fun logIn(countryId: Int, email: String, password: String, fingerEnrolled: Boolean = false): LoginActivity {
        val login = openLogIn(countryId, fingerEnrolled)
        login.type(R.id.et_email, email)
        login.type(R.id.et_password, password)
        login.click(R.id.btn_sign_in)
        return login
    }
}
