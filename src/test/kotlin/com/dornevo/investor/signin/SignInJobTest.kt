/*
 * Runs sign-in jobs from the launcher against the backend that the StandInBackend rule holds: a
 * password reset, the log-in form's fields, a password log-in with and without setting up
 * biometrics, and an Indonesian log-in through 2FA. UserDriver opens the log-in screen for a
 * country, and each test reads the app's stored settings through session to check what was kept.
 * Biometric prompts are answered through Robolectric's ShadowBiometricPrompt. In the 2FA test the
 * pause, result and resume of the log-in screen are driven by hand and must run in that order.
 */
package com.dornevo.investor.signin

import android.os.Looper
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.method.PasswordTransformationMethod
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.investor.model.AuthType
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.nui.launch.forgotPassword.ForgotPasswordActivity
import com.dornevo.investor.nui.launch.twoFA.TwoFAActivity
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The sign-in jobs from the launcher: forgot password, biometric log-in, an Indonesian log-in through 2FA. */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {
    @get:Rule val standIn = StandInBackend()

    // The app keeps what the host answered for the process: the next test starts without it.
    @After
    fun tearDown() = UserDriver.enrollFinger(false)

    /**
     * The getter fetches the app's settings again on each read, so every check sees their current
     * state.
     */
    private val session get() = (RuntimeEnvironment.getApplication() as FSApplication).getSettings()

    @Test
    fun forgotPasswordSendsTheResetMailFromTheLogInScreen() {
        val login = UserDriver.openLogIn(R.id.civ_singapore)
        login.click(R.id.tv_forgot_password)
        val forgot = next(login, ForgotPasswordActivity::class.java)

        forgot.click(R.id.btn_submit)
        // Submitting with no email puts the invalid-email message on the field, and no mail goes
        // out.
        assertEquals(forgot.getString(R.string.msg_email_invalid), forgot.findViewById<TextView>(R.id.et_email).error)

        forgot.type(R.id.et_email, "ana.lim@example.com")
        forgot.click(R.id.btn_submit)
        // Waits for the latest dialog that is showing and has a non-blank message, as the reset
        // answer arrives asynchronously.
        val shown = await("the result") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.takeIf { it.isNotBlank() } }
        assertEquals(forgot.getString(R.string.msg_forgot_password_sent), shown.toString())
        // single fails the test unless exactly one message went to this address, and it must have
        // gone by email.
        assertEquals("email", standIn.server.backend.outbox.single { it.to == "ana.lim@example.com" }.channel)
    }

    @Test
    fun theLogInFormHidesThePasswordAndRaisesTheLabelAsTheMemberTypes() {
        val login = UserDriver.openLogIn(R.id.civ_singapore)
        val email = login.findViewById<FSEditText>(R.id.et_email)
        val password = login.findViewById<FSEditText>(R.id.et_password)
        assertEquals(TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.inputType)
        assertEquals(TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)

        // The label rises with an animator, which sets its fraction through the field's setter.
        login.type(R.id.et_email, "ana.lim@example.com")
        // Advancing the main looper one second lets the label animator run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val label = FSEditText::class.java.getDeclaredField("floatingLabelFraction").apply { isAccessible = true }
        // A fraction of 1 means the label has fully risen.
        assertEquals(1f, label.get(email))
    }

    @Test
    fun aPasswordLogInRegistersTheFingerThenReachesTheHall() {
        val login = UserDriver.logIn(R.id.civ_singapore, "ana.lim@example.com", "Secret123!", fingerEnrolled = true)
        // The device type is already biometric right after log-in, before the set-up prompt is
        // answered.
        assertEquals(AuthType.TYPE_BIOMETRIC, session.getDeviceType())

        // The wait returns the set-up prompt once it appears, so its title can be checked.
        val prompt = await("the biometric set-up") { ShadowBiometricPrompt.getCurrentPrompt() }
        assertEquals(login.getString(R.string.lbl_enable_biometric), prompt.title)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        next(login, MainActivity::class.java)

        // Kept for the biometric log-in: the password (sealed where the host has a keystore), the
        // refresh token the stand-in issued, the finger switched on; the typed password is gone.
        val info = session.getLoginInfo()
        assertTrue(info.fingerprintEnabled && info.encryptedPassword.isNotEmpty() && info.password.isEmpty())
        assertTrue(session.getAccessToken().isNotEmpty())
    }

    @Test
    fun skippingTheBiometricSetUpStillReachesTheHall() {
        val login = UserDriver.logIn(R.id.civ_singapore, "ana.lim@example.com", "Secret123!", fingerEnrolled = true)
        await("the biometric set-up") { ShadowBiometricPrompt.getCurrentPrompt() }
        // Ending the prompt with an error carrying the skip button's text declines the set-up, so
        // no password is sealed.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(13, login.getString(R.string.btn_biometric_skip_setup))
        next(login, MainActivity::class.java)
        assertTrue(session.getLoginInfo().encryptedPassword.isEmpty())
    }

    @Test
    fun anIndonesianMemberLogsInThroughTwoFactorToTheHall() {
        // On a phone with a finger enrolled: the log-in screen pauses while the 2FA screen covers it.
        val login = UserDriver.logIn(R.id.civ_indonesia, "budi.santoso@example.com", "Rahasia123!", fingerEnrolled = true)
        val twoFa = next(login, TwoFAActivity::class.java)
        val host = InstrumentationRegistry.getInstrumentation()
        // The log-in screen is paused by hand here so that it can be resumed once the 2FA result
        // has been delivered.
        host.callActivityOnPause(login)

        // The code is the last one the backend sent to the member's phone; !! fails the test if
        // none was sent.
        twoFa.type(R.id.piv_pin, standIn.server.backend.lastCode("+6281234567890")!!)
        await("the 2FA screen to close") { twoFa.takeIf { it.isFinishing } }
        // The 2FA screen's result is handed to the log-in screen before it resumes, so the log-in
        // sees it on resume.
        shadowOf(login).receiveResult(twoFa.intent, shadowOf(twoFa).resultCode, shadowOf(twoFa).resultIntent)
        host.callActivityOnResume(login)

        val hall = next(login, MainActivity::class.java)
        assertEquals("ID", session.getCountryType().code)
        assertTrue(session.getSessionActive().get())
        // The hall starts no further screen once the log-in is through.
        assertNull(shadowOf(hall).nextStartedActivity)
    }
}
