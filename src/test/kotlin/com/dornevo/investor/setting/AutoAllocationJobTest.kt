/*
 * Exercises the auto-allocation settings screens for members held by the StandInBackend, and each
 * test reaches the list by logging in and opening the auto-allocation row from the hall tab that
 * holds the settings rows. Two tests check the blocked states a member's account can show, one
 * checks the company age switch of a gold member, and the longest creates, edits and deletes a
 * setting. Each change is checked twice: in the member's record in the backend through settings(),
 * and on the list after shownAgain replays the pause and resume that the list goes through when a
 * screen closes over it.
 */
package com.dornevo.investor.setting

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.crowdfunding.hall.loanList.intro.LoanIntroActivity
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.setting.aa.AutoAllocationActivity
import com.dornevo.investor.nui.setting.addAA.AddAutoAllocationActivity
import com.dornevo.investor.nui.setting.addAA.companyAge.CompanyAgeExplainedActivity
import com.dornevo.investor.nui.setting.amount.AmountActivity
import com.dornevo.investor.nui.setting.selectLoanType.SelectLoanTypeActivity
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.dialog
import com.dornevo.investor.start.HallDriver.intercomShown
import com.dornevo.investor.start.HallDriver.laidOut
import com.dornevo.investor.start.HallDriver.ok
import com.dornevo.investor.start.HallDriver.returnTo
import com.dornevo.investor.start.HallDriver.settle
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.texts
import com.google.gson.JsonObject
import io.apptik.widget.MultiSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings -> Auto-allocation: create a setting, see it listed, edit it, delete it. */
@RunWith(RobolectricTestRunner::class)
class AutoAllocationJobTest {
    @get:Rule val standIn = StandInBackend()

    /**
     * Reads the default member's autoAllocations array anew on each call, so every assertion sees
     * the backend's latest writes; the create test relies on it holding exactly one entry after
     * the save.
     */
    private fun settings() = standIn.server.backend.member("ana.lim@example.com").getAsJsonArray("autoAllocations")

    /** The list as it shows again when the add / edit screen closes over it. */
    private fun AutoAllocationActivity.shownAgain(): List<String> {
        // Pausing and then resuming the list through the instrumentation runs its resume work;
        // settle and laidOut then let the rows bind before their texts are read.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(this@shownAgain); callActivityOnResume(this@shownAgain) }
        settle()
        findViewById<RecyclerView>(R.id.rv_allocation_list).laidOut()
        return window.decorView.texts()
    }

    /** The member logged in from the launcher, settings tab -> Auto-allocation. */
    private fun autoAllocationOf(email: String = "ana.lim@example.com", password: String = "Secret123!"): AutoAllocationActivity {
        // The defaults are the member that the create, edit and delete test works on; the
        // blocked-account tests pass other credentials.
        val hall = HallDriver.hall(standIn.server, email = email, password = password)
        // The settings rows, auto-allocation among them, sit on the tab named TAB_HELP.
        hall.tab(HallTab.TAB_HELP)
        hall.click(R.id.cl_auto)
        return next(hall, AutoAllocationActivity::class.java)
    }

    @Test
    fun aMemberBlockedForAnExpiredPassportIsOfferedToContactUs() {
        val list = autoAllocationOf("sofia.reyes@example.com", "Passport123!")
        // The disabled-reason lines appear only once the member's state has loaded, so the test
        // waits until the contact-us line is shown.
        val reason = await("the contact-us line") { list.findViewById<TextView>(R.id.lbl_account_disabled_reason3).takeIf { it.isShown } }
        assertTrue(reason.text.endsWith("Contact us here"))
        // This member is blocked only for the passport, so the MyInfo prompt stays hidden.
        assertFalse(list.findViewById<View>(R.id.lbl_account_disabled_myinfo).isShown)

        // intercomShown reads a running count, so comparing it before and after the click proves
        // exactly one messenger opening without depending on earlier tests.
        val before = intercomShown("messengerShown")
        (reason.text as Spanned).getSpans(0, reason.text.length, ClickableSpan::class.java).single().onClick(reason)
        assertEquals(before + 1, intercomShown("messengerShown"))
    }

    @Test
    fun aMemberWithAnExpiredMyInfoPassIsAskedOnlyForMyInfo() {
        val list = autoAllocationOf("raj.kumar@example.com", "Passage123!")
        // The wait returning the view is itself the check that the MyInfo prompt shows.
        await("the MyInfo prompt") { list.findViewById<View>(R.id.lbl_account_disabled_myinfo).takeIf { it.isShown } }
        // He has made his investor declaration, so its line stays hidden.
        assertFalse(list.findViewById<View>(R.id.lbl_account_disabled_reason1).isShown)
    }

    @Test
    fun aGoldMemberTurnsTheCompanyAgeFilterOnWithoutMovingTheSlider() {
        // The qualifying points are raised in the backend before logging in, so the app loads the
        // member at the gold level this test needs.
        standIn.server.backend.member("ana.lim@example.com").addProperty("qualifyingPoints", 50000)
        val list = autoAllocationOf()
        settle()
        list.click(R.id.btn_create)
        val add = next(list, AddAutoAllocationActivity::class.java)
        // The wait returns the row once shown, and the click is made on that returned view.
        await("the company age row") { add.findViewById<View>(R.id.cl_company_age).takeIf { it.isShown } }.performClick()
        val age = next(add, CompanyAgeExplainedActivity::class.java)
        age.click(R.id.cl_company_age_switch)
        age.click(R.id.btn_save)
        returnTo(add, age)
        // Turning only the switch on, with the slider untouched, leaves the age at its starting "0
        // Year".
        assertEquals("0 Year", add.findViewById<TextView>(R.id.tv_company_age).text.toString())
    }

    @Test
    fun createEditAndDeleteASetting() {
        val list = autoAllocationOf()
        settle()

        // Create: a term financing setting of 3 to 12 months, investing S$50 to S$500.
        list.click(R.id.btn_create)
        val add = next(list, AddAutoAllocationActivity::class.java)
        // The tenor text stays empty until the loan type configs arrive, so the type is picked
        // only after they have loaded.
        await("the loan type configs") { add.findViewById<TextView>(R.id.tv_tenor).text.takeIf { it.isNotEmpty() } }
        add.click(R.id.cl_loan_type)
        val types = next(add, SelectLoanTypeActivity::class.java)
        // The first card in the list is the one the later assertion expects, Term financing.
        types.findViewById<RecyclerView>(R.id.rv_loan_type).laidOut().getChildAt(0).findViewById<View>(R.id.card).performClick()
        val intro = next(types, LoanIntroActivity::class.java)
        // The intro's action closes it; returnTo then hands control back down the stack in the
        // order the screens were opened: intro to types, then types to add.
        intro.click(R.id.btn_action)
        returnTo(types, intro)
        returnTo(add, types)
        assertEquals("Term financing", add.findViewById<TextView>(R.id.tv_loan_type).text.toString())
        // Before any thumb moves, the range covers the type's whole tenor span.
        assertEquals("1 - 24", add.findViewById<TextView>(R.id.tv_tenor).text.toString())
        val tenor = add.findViewById<MultiSlider>(R.id.ms_tenor)
        // Thumb values sit one below the months shown: values 2 and 11 display as "3 - 12".
        tenor.getThumb(1).setValue(11)
        tenor.getThumb(0).setValue(2)
        assertEquals("3 - 12", add.findViewById<TextView>(R.id.tv_tenor).text.toString())

        add.findViewById<View>(R.id.amountSettingsView).findViewById<View>(R.id.tv_subtitle).performClick()
        val amount = next(add, AmountActivity::class.java)
        // Saving with no amount keeps the screen open and says so on the field.
        amount.click(R.id.btn_save)
        // With both amount fields empty, saving leaves the screen open.
        assertFalse(amount.isFinishing)
        val row = amount.findViewById<RecyclerView>(R.id.rv_amount).laidOut().getChildAt(0)
        assertEquals("This field is empty or invalid", row.findViewById<EditText>(R.id.et_from).error?.toString())
        row.findViewById<EditText>(R.id.et_from).setText("50")
        row.findViewById<EditText>(R.id.et_to).setText("500")
        amount.click(R.id.btn_save)
        returnTo(add, amount)
        assertTrue(add.window.decorView.texts().contains("50 - 500"))
        add.click(R.id.btn_save)
        // The add screen closes only after the backend has answered, so waiting on isFinishing
        // also waits for the save.
        await("the setting to be created") { add.takeIf { it.isFinishing } }
        val created = settings().single().asJsonObject
        // The tenor is stored in days, 30 for each month shown: 3 becomes 90 and 12 becomes 360.
        assertEquals(listOf(90, 360), listOf(created["minimum_tenor"].asInt, created["maximum_tenor"].asInt))
        // The upper amount bound is stored as the string "500".
        assertEquals("500", (created["amount_settings"].asJsonArray[0] as JsonObject)["maximum_amount"].asString)

        // The list reads it back (it crashed on the setting's open loan-size range before).
        val shown = list.shownAgain()
        // The shown texts are the failure message, so a failed check lists everything on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Term financing", "Activated", "3 - 12", "50 - 500")))

        // Edit: turn it off.
        list.findViewById<View>(R.id.cl_top).performClick()
        val edit = next(list, AddAutoAllocationActivity::class.java)
        // The delete row shows only when the form opens on an existing setting that has loaded, so
        // it marks edit mode as ready.
        await("the setting's form") { edit.findViewById<View>(R.id.cl_delete).takeIf { it.isShown } }
        edit.click(R.id.s_enable)
        edit.click(R.id.btn_save)
        await("the setting to be saved") { edit.takeIf { it.isFinishing } }
        // The id is unchanged and single() still holds, so the edit changed the existing setting
        // rather than adding another.
        assertEquals(created["id"], settings().single().asJsonObject["id"])
        assertFalse(settings().single().asJsonObject["enabled"].asBoolean)
        assertTrue(list.shownAgain().contains("Inactivated"))

        // Delete it, confirming.
        list.findViewById<View>(R.id.cl_top).performClick()
        val delete = next(list, AddAutoAllocationActivity::class.java)
        await("the setting's form") { delete.findViewById<View>(R.id.cl_delete).takeIf { it.isShown } }
        delete.click(R.id.cl_delete)
        // Nothing is deleted until the confirmation dialog's OK is pressed.
        ok(dialog())
        await("the setting to be deleted") { delete.takeIf { it.isFinishing } }
        assertEquals(0, settings().size())
        // With no settings left, the list shows its empty-state line.
        assertTrue(list.shownAgain().contains("You have no auto-allocation settings yet."))
    }
}
