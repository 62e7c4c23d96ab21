/*
 * Runs the settings jobs of a Singapore member end to end against the backend that the
 * StandInBackend rule holds, each test logging in through HallDriver and opening a row on the
 * settings tab. Every job is checked in two places: on the screens it passes through, and in the
 * member's record in the backend, read again after the screen that saves has closed. Screens that
 * close return control to the one below them through returnTo, called in the reverse of the order
 * they were opened. The biometric answer outlives a test, so tearDown resets it after each one.
 */
package com.dornevo.investor.setting

import android.content.Intent
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.aiDeclareProgress.AIDeclareProgressActivity
import com.dornevo.investor.nui.launch.login.LoginActivity
import com.dornevo.investor.nui.setting.aa.AutoAllocationActivity
import com.dornevo.investor.nui.setting.aiDeclare.AIDeclareActivity
import com.dornevo.investor.nui.setting.aiOptOut.AIOptOutActivity
import com.dornevo.investor.nui.setting.borrowerExposure.BorrowerExposureActivity
import com.dornevo.investor.nui.setting.borrowerExposure.warning.BorrowerExposureWarningActivity
import com.dornevo.investor.nui.setting.referral.ReferralActivity
import com.dornevo.investor.nui.setting.sat.update.UpdateSATActivity
import com.dornevo.investor.nui.setting.sat.update.updateConservative.ConservativeSATConfirmationActivity
import com.dornevo.investor.nui.setting.sat.view.ViewSATActivity
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.dialog
import com.dornevo.investor.start.HallDriver.laidOut
import com.dornevo.investor.start.HallDriver.ok
import com.dornevo.investor.start.HallDriver.returnTo
import com.dornevo.investor.start.HallDriver.settle
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import com.dornevo.investor.start.UserDriver.texts
import io.apptik.widget.MultiSlider
import io.intercom.android.sdk.Intercom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings jobs of an SG member: the AI declaration and opt-out, the biometric switch, log-out, the investor profile (SAT), the referral share and the borrower exposure limit. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    @get:Rule val standIn = StandInBackend()

    // The app keeps what the host answered about biometrics for the process: the next test starts without it.
    @After
    fun tearDown() = UserDriver.enrollFinger(false)

    /**
     * Reads the default member's record anew from the backend on each call, so it reflects the
     * latest save.
     */
    private fun member() = standIn.server.backend.member("ana.lim@example.com")

    @Test
    fun theAiDeclarationFromTheSettingsRowWaitsForReview() {
        // Ana (retail, eligible) declares with her notice of assessment picked from the gallery.
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_HELP)
        hall.click(R.id.cl_ai)
        val declare = next(hall, AIDeclareActivity::class.java)
        declare.click(R.id.btn_ai)
        val progress = next(declare, AIDeclareProgressActivity::class.java)
        // Settle lets the step opened by this click finish loading before the upload row is used.
        progress.click(R.id.fl_content_one)
        settle()
        progress.findViewById<View>(R.id.udv_noa).findViewById<View>(R.id.cl_upload).performClick()
        // The gallery pick is queued first and then answered to the progress screen, which opened
        // the picker.
        HallDriver.pick(1)
        HallDriver.answerImagePick(progress)
        // Submit turns enabled only after the photo has uploaded, so the wait also waits for the
        // upload.
        await("the photo uploaded") { progress.findViewById<View>(R.id.btn_submit).takeIf { it.isEnabled } }.performClick()
        await("the complete step") { progress.findViewById<View>(R.id.btn_done) }.performClick()
        returnTo(declare, progress)
        returnTo(hall, declare)
        val request = member().getAsJsonObject("entityRequest")
        // The requested entity and the request's status are paired so that one assertion checks
        // both.
        assertEquals("ACCREDITED" to "INIT", request["to"].asString to request["status"].asString)
        hall.click(R.id.cl_ai)
        val submitted = next(hall, AIDeclareActivity::class.java)
        // Reopening the row after the request shows Submitted, with the declare button disabled.
        assertTrue(submitted.window.decorView.shows("Submitted") && !submitted.findViewById<View>(R.id.btn_ai).isEnabled)
    }

    @Test
    fun anAccreditedMemberOptsOutFromTheSettingsRow() {
        // A member who has already declared as accredited, as the next assertion shows.
        val hall = HallDriver.hall(standIn.server, email = "wei.koh@example.com", password = "Accredit123!")
        hall.tab(HallTab.TAB_HELP)
        hall.click(R.id.cl_ai)
        val declare = next(hall, AIDeclareActivity::class.java)
        assertTrue(declare.window.decorView.shows("Declared as an accredited investor on 10 Aug 2026"))
        declare.click(R.id.tv_optOut)
        val optOut = next(declare, AIOptOutActivity::class.java)
        optOut.click(R.id.btn_optOut)
        // The opt-out screen closes only after the backend has answered.
        await("the opt-out") { optOut.takeIf { it.isFinishing } }
        val wei = standIn.server.backend.member("wei.koh@example.com")
        // The opt-out turns the member back to RETAIL in the backend and marks the request a
        // success.
        assertEquals("RETAIL", wei["entityCode"].asString)
        assertEquals("SUCCESS", wei.getAsJsonObject("entityRequest")["status"].asString)
        returnTo(declare, optOut)
        returnTo(hall, declare)
        hall.click(R.id.cl_ai)
        val waiting = next(hall, AIDeclareActivity::class.java)
        // The last text on the reopened screen tells the member when they may declare again.
        assertTrue(waiting.window.decorView.texts().last().startsWith("You can declare again from "))
    }

    @Test
    fun oneTapOnTheBiometricRowSwitchesTheBiometricLogInOffAndOn() {
        // The hall is opened with a finger enrolled, so the biometric switch shows and starts
        // checked.
        val hall = HallDriver.hall(standIn.server, fingerEnrolled = true)
        hall.tab(HallTab.TAB_HELP)
        val switch = hall.findViewById<Switch>(R.id.switch_fingerprint)
        assertTrue(switch.isShown && switch.isChecked)
        hall.click(R.id.cl_touch_id)
        val session = (RuntimeEnvironment.getApplication() as FSApplication).getSettings()
        // One tap changes both the switch and the stored log-in info for "SG"; pairing them puts
        // both in one assertion.
        assertEquals(false to false, switch.isChecked to session.prefs.getLoginInfo("SG")!!.fingerprintEnabled)
        hall.click(R.id.cl_touch_id)
        assertEquals(true to true, switch.isChecked to session.prefs.getLoginInfo("SG")!!.fingerprintEnabled)
    }

    @Test
    fun loggingOutFromTheSettingsTabEndsTheSessionAndReturnsToLogIn() {
        // A fresh process, and the member never opens live chat or FAQ: Intercom is set up at log-in.
        Intercom::class.java.getDeclaredField("client").apply { isAccessible = true }.set(null, null)
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_HELP)
        // The backend's session map is read by reflection once; the same map object is checked
        // after log-out, so that check relies on the backend changing this map in place.
        val sessions = standIn.server.backend.javaClass.getDeclaredField("accessTokens").apply { isAccessible = true }.get(standIn.server.backend) as Map<*, *>
        assertEquals(1, sessions.size)
        hall.click(R.id.tv_log_out)
        // Log-out waits for the confirmation dialog's OK.
        ok(dialog())
        next(hall, LoginActivity::class.java)
        assertEquals(0, sessions.size)
        assertEquals("", (RuntimeEnvironment.getApplication() as FSApplication).getSettings().getAccessToken())
    }

    @Test
    fun updatingTheInvestorProfileToConservativeAsksForConfirmationAndStoresIt() {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_HELP)
        hall.click(R.id.cl_sat)
        val view = next(hall, ViewSATActivity::class.java)
        val screen = view.window.decorView
        // The SAT loads after the screen opens, so the test waits for its last-updated line.
        await("the current SAT") { screen.takeIf { it.shows("Last updated on 01 Aug 2026") } }
        assertTrue(screen.shows("Balanced investor"))

        view.click(R.id.btn_update)
        val update = next(view, UpdateSATActivity::class.java)
        settle()
        // Setting currentItem picks page 2 directly, without swiping; that page's choice is what
        // sends saving to the conservative confirmation.
        update.findViewById<ViewPager>(R.id.vp_sat).currentItem = 2
        update.click(R.id.btn_save)
        val confirm = next(update, ConservativeSATConfirmationActivity::class.java)
        confirm.click(R.id.btn_confirm)
        returnTo(update, confirm)
        // The update screen closes only after the confirmation has returned and the save has
        // finished.
        await("the SAT to be saved") { update.takeIf { it.isFinishing } }
        // The backend holds the stored type that this choice should give, 1.
        assertEquals(1, member().getAsJsonObject("sat")["type"].asInt)
        returnTo(view, update)
        // The view screen closes as well once the update has returned to it.
        assertTrue(view.isFinishing)
    }

    @Test
    fun theReferralShareCarriesTheMembersCode() {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_HELP)
        hall.click(R.id.cl_refer)
        val referral = next(hall, ReferralActivity::class.java)
        assertTrue(referral.window.decorView.shows("REF1001"))
        referral.click(R.id.btn_share_sms)
        // The share target is not resolved under Robolectric; the started intent is recorded, and
        // its text carries the member's code.
        val sms = shadowOf(referral).nextStartedActivity
        assertEquals("Join me on Dornevo with my referral code REF1001.", sms.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aBorrowerExposureAtTheConfiguredMaximumIsSavedOnlyOnceConfirmed() {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_HELP)
        hall.click(R.id.cl_auto)
        val list = next(hall, AutoAllocationActivity::class.java)
        settle()
        list.findViewById<RecyclerView>(R.id.rv_allocation_list).laidOut().findViewById<View>(R.id.cl_max_borrower_exposure).performClick()
        val exposure = next(list, BorrowerExposureActivity::class.java)
        exposure.findViewById<Switch>(R.id.s_exposure).isChecked = true
        // 15 is above the configured maximum of 10, so saving must ask first.
        exposure.findViewById<MultiSlider>(R.id.ms_percentage).getThumb(0).setValue(15)
        exposure.click(R.id.btn_save)
        // The config's maximum (10 %) asks first.
        val warning = next(exposure, BorrowerExposureWarningActivity::class.java)
        assertTrue(warning.window.decorView.shows("You are setting your maximum borrower exposure at or above 10%. Do you want to continue?"))
        warning.click(R.id.btn_yes)
        returnTo(exposure, warning)
        await("the limit to be saved") { exposure.takeIf { it.isFinishing } }
        // The 15 is stored only after the warning is confirmed.
        assertEquals(15, member().getAsJsonObject("profile")["exposure_per_borrower"].asInt)

        // Below it, it is saved at once.
        list.findViewById<RecyclerView>(R.id.rv_allocation_list).findViewById<View>(R.id.cl_max_borrower_exposure).performClick()
        val lower = next(list, BorrowerExposureActivity::class.java)
        // The screen opens on the limit just saved.
        assertTrue(lower.window.decorView.shows("15%"))
        lower.findViewById<MultiSlider>(R.id.ms_percentage).getThumb(0).setValue(5)
        lower.click(R.id.btn_save)
        await("the limit to be saved") { lower.takeIf { it.isFinishing } }
        // No screen was started, so a value below the maximum skips the warning.
        assertEquals(null, shadowOf(lower).nextStartedActivity)
        assertEquals(5, member().getAsJsonObject("profile")["exposure_per_borrower"].asInt)
    }
}
