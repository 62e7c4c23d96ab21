/*
 * Walks new members through onboarding screen by screen, then checks the member record kept by the
 * backend server. Four journeys are covered: the Malaysian and Singaporean SA flows (the latter
 * with MyInfo), the Indonesian RDN flow, and an existing member's MyInfo update. Steps are
 * fragments swapped into fl_fragment; reach and stepNamed wait until the wanted one is resumed
 * before any view is touched. Pickers, the date dialog, the address search, the camera and the
 * gallery are answered by helpers. Screens started for a result are opened from the recorded
 * intent and handed back with returnTo. This file's await wraps UserDriver's, adding the last
 * toast and dialog text when it times out.
 */
package com.dornevo.investor.onboarding

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dornevo.dornevo.R
import com.dornevo.investor.dashboard2.PerformanceFragment
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.nui.launch.explain.ExplainActivity
import com.dornevo.investor.nui.launch.myInfo.MyInfoActivity
import com.dornevo.investor.nui.launch.rdn.RdnActivity
import com.dornevo.investor.nui.launch.rdn.searchAddress.SearchAddressActivity
import com.dornevo.investor.nui.launch.sa.SAActivity
import com.dornevo.investor.nui.launch.sa.account.PersonalInfoFragment
import com.dornevo.investor.nui.launch.sa.address.SatFragment
import com.dornevo.investor.nui.launch.sa.bankinfo.BankInfoFragment
import com.dornevo.investor.nui.launch.sa.citizenship.CitizenshipFragment
import com.dornevo.investor.nui.launch.sa.email.PlatformAgreementFragment
import com.dornevo.investor.nui.launch.sa.otp.OtpFragment
import com.dornevo.investor.nui.launch.sa.profile.GqFragment
import com.dornevo.investor.nui.launch.sa.region.RdaDocFragment
import com.dornevo.investor.nui.launch.sa.residential.ResidentialInfoFragment2
import com.dornevo.investor.nui.launch.sa.verification.EmailVerificationFragment
import com.dornevo.investor.nui.launch.sa.view.UploadDocFragment
import com.dornevo.investor.nui.launch.sa.wealth.WealthInfoOneFragment
import com.dornevo.investor.nui.launch.sa.wealth.WealthInfoTwoFragment
import com.dornevo.investor.nui.launch.selectCountry.SelectCountryActivity
import com.dornevo.investor.nui.launch.signUp.SignUpActivity
import com.dornevo.investor.nui.launch.splash.SplashActivity
import com.dornevo.investor.nui.launch.updateMyInfo.UpdateMyInfoActivity
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.answerCamera
import com.dornevo.investor.start.HallDriver.answerImagePick
import com.dornevo.investor.start.HallDriver.followRedirect
import com.dornevo.investor.start.HallDriver.fragment
import com.dornevo.investor.start.HallDriver.pick
import com.dornevo.investor.start.HallDriver.returnTo
import com.dornevo.investor.start.HallDriver.startedForResult
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.open
import com.dornevo.investor.start.UserDriver.shows
import com.dornevo.investor.start.UserDriver.texts
import com.dornevo.investor.start.UserDriver.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Onboarding as a new member meets it: sign up from the launcher, then each step to the end. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest {
    @get:Rule val standIn = StandInBackend()

    /**
     * Runs before each test, so no test starts with FileProvider roots cached from another test's
     * app.
     */
    @Before
    fun setUp() {
        // FileProvider keeps each authority's roots in a static cache, while each test's app has
        // its own files folder.
        org.robolectric.util.ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
    }

    @Test
    fun saForMalaysiaFromSignUpToTheHall() {
        // signUpForm leaves the form filled in with terms accepted; only the sign-up tap is left
        // to the test.
        val signUp = signUpForm(R.id.civ_malaysia, "aisyah.rahman@example.com", "Kuala123!")
        signUp.click(R.id.btn_sign_up)
        val sa = next(signUp, SAActivity::class.java)

        sa.reach(PersonalInfoFragment::class.java)
        sa.click(R.id.cl_continue)
        // Continuing with an empty name must stay on the step and set the field's error; the flow
        // goes on only after the fields are filled.
        assertEquals("This field is empty or invalid", sa.findViewById<EditText>(R.id.et_name).error?.toString())
        sa.type(R.id.et_name, "Aisyah Rahman")
        sa.click(R.id.et_birth)
        // Month is 1-12 here; pickDate converts it to the picker's zero-based month.
        pickDate(1990, 4, 12)
        sa.click(R.id.et_gender)
        pick(0)
        // The number is typed without a country code; the server keys the SMS code under
        // "+60198765432", the Malaysian prefix joined to it.
        sa.type(R.id.et_mobile, "198765432")
        sa.click(R.id.cl_continue)

        sa.reach(OtpFragment::class.java)
        // await polls until the server has recorded a code for that number, so the code is typed
        // only once it exists.
        sa.type(R.id.piv_pin, await("the SMS code") { standIn.server.backend.lastCode("+60198765432") })
        sa.click(R.id.cl_continue)
        await("the signed-up screen") { sa.window.decorView.takeIf { it.shows("You have signed up") } }
        sa.click(R.id.btn_continue)

        sa.reach(ResidentialInfoFragment2::class.java)
        sa.click(R.id.et_state)
        pick(1)
        sa.type(R.id.et_zip, "47301")
        sa.type(R.id.et_city, "Petaling Jaya")
        sa.type(R.id.et_address1, "12 Jalan SS2/24")
        sa.type(R.id.et_address2, "SS2")
        sa.type(R.id.et_unit, "12")
        sa.click(R.id.cl_continue)

        sa.reach(CitizenshipFragment::class.java)
        sa.type(R.id.et_ic, "900412-14-5678")
        sa.click(R.id.cl_continue)

        sa.reach(BankInfoFragment::class.java)
        // Bank index 0 picks the first bank in the list.
        bankAccount(sa, 0, "Petaling Jaya", "Aisyah Rahman", "5123456789")

        wealth(sa, "Petronas Dagangan")
        agreements(sa)

        sa.reach(UploadDocFragment::class.java)
        upload(sa, 0, fromCamera = true)
        upload(sa, 1, fromCamera = false)
        sa.click(R.id.cl_continue)
        await("the deposit screen") { sa.window.decorView.takeIf { it.shows("Make your first deposit") } }

        // The assertions below read the server's copy of the member, so they check what the app
        // sent, not what it shows.
        val member = standIn.server.backend.member("aisyah.rahman@example.com")
        assertTrue(member.get("activated").asBoolean && member.get("mobileVerified").asBoolean)
        val profile = member.getAsJsonObject("profile")
        assertEquals("900412-14-5678", profile.get("ic_number").asString)
        assertEquals("12 Jalan SS2/24", profile.get("address_1").asString)
        // Both SA journeys and the RDN journey expect this same step id at their end.
        assertEquals(3, profile.get("activation_step_id").asInt)
        assertEquals("5123456789", member.getAsJsonArray("bankAccounts")[0].asJsonObject.get("number").asString)
        assertEquals("Petronas Dagangan", member.getAsJsonObject("subscriptionAgreement").get("employment_company_name").asString)
        // The order follows the uploads: row 0 by camera, then row 1 from the gallery.
        assertEquals(listOf("NRIC_FRONT", "NRIC_BACK"), member.getAsJsonArray("docs").map { it.asJsonObject.get("doc_type").asString })

        // Skipping the deposit screen has to land in the hall, whose balance shows RM0.00 for this
        // new member.
        sa.click(R.id.btn_skip)
        val hall = next(sa, MainActivity::class.java)
        await("the member's balance") { hall.window.decorView.takeIf { it.shows("RM0.00") } }
    }

    /** SG sign-up to the e-mail code, then MyInfo's details retrieved: the personal step again, filled in from MyInfo. */
    private fun signUpWithMyInfo(): SAActivity {
        // Singapore's form also takes the mobile number, which the Malaysian form does not.
        val signUp = signUpForm(R.id.civ_singapore, "wei.ling.tan@example.com", "Merlion123!")
        signUp.type(R.id.et_mobile, "81234567")
        signUp.click(R.id.btn_sign_up)
        val sa = next(signUp, SAActivity::class.java)

        sa.reach(EmailVerificationFragment::class.java)
        // For this flow the code is keyed by the e-mail address, not by a phone number.
        sa.type(R.id.piv_pin, await("the e-mail code") { standIn.server.backend.lastCode("wei.ling.tan@example.com") })
        sa.click(R.id.cl_continue)
        val myInfo = myInfoScreen(sa)
        myInfo.click(R.id.btn_my_info)
        // The MyInfo page is a WebView; followRedirect plays the redirect back to the app, and the
        // screen then finishes.
        followRedirect(myInfo.findViewById(R.id.webView))
        await("MyInfo to finish") { myInfo.takeIf { it.isFinishing } }
        // Delivers MyInfo's result to the SA screen; the personal step must then show the name
        // from MyInfo's record.
        returnTo(sa, myInfo)
        await("the MyInfo name") { sa.window.decorView.takeIf { it.shows("Tan Wei Ling") } }
        return sa
    }

    private fun myInfoScreen(sa: SAActivity) =
        open(MyInfoActivity::class.java, startedForResult(sa, MyInfoActivity::class.java.name).intent).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun fillInManuallyAfterMyInfoLeavesThePersonalStepEditable() {
        val sa = signUpWithMyInfo()
        // Filled from MyInfo, the name field is locked until the member chooses manual entry.
        assertFalse(sa.findViewById<View>(R.id.et_name).isEnabled)
        sa.click(R.id.btn_my_info_action)
        val manual = myInfoScreen(sa)
        // Choosing manual entry must unlock the personal step's fields and switch its action
        // button back to the use-MyInfo text.
        manual.click(R.id.btn_manual)
        returnTo(sa, manual)

        sa.reach(PersonalInfoFragment::class.java)
        assertTrue(sa.findViewById<View>(R.id.et_name).isEnabled && sa.findViewById<View>(R.id.et_birth).isEnabled)
        assertEquals(sa.getString(R.string.btn_sa_useMyInfo), sa.findViewById<TextView>(R.id.btn_my_info_action).text.toString())
    }

    @Test
    fun saForSingaporeWithMyInfo() {
        val sa = signUpWithMyInfo()
        // Nothing is typed on the personal, residential or citizenship steps: MyInfo filled them,
        // so continue is enough.
        sa.click(R.id.cl_continue)
        sa.reach(ResidentialInfoFragment2::class.java)
        assertTrue(sa.window.decorView.shows("123 Ang Mo Kio Avenue 3"))
        sa.click(R.id.cl_continue)
        sa.reach(CitizenshipFragment::class.java)
        sa.click(R.id.cl_continue)

        sa.reach(GqFragment::class.java)
        // The Singapore flow has two extra steps, GqFragment and SatFragment, which the Malaysian
        // flow does not pass through.
        sa.click(R.id.rb_accept)
        sa.click(R.id.cl_continue)
        sa.reach(SatFragment::class.java)
        sa.click(R.id.cl_continue)

        sa.reach(BankInfoFragment::class.java)
        // Bank index 1 picks the second bank in this country's list.
        bankAccount(sa, 1, "Ang Mo Kio", "Tan Wei Ling", "0123456789")

        wealth(sa, "Keppel Land")
        agreements(sa)
        // Singapore's flow ends after the agreements with the e-mail notice; it has no document
        // upload and deposit screen.
        await("the agreement sent") { sa.window.decorView.takeIf { it.shows("Check your email") } }

        val member = standIn.server.backend.member("wei.ling.tan@example.com")
        val profile = member.getAsJsonObject("profile")
        assertEquals("S9207215J", profile.get("ic_number").asString)
        assertEquals("123 Ang Mo Kio Avenue 3", profile.get("address_1").asString)
        assertEquals(3, profile.get("activation_step_id").asInt)
        // Only this flow stores the myinfo, questionnaire and sat sections on the member.
        assertTrue(member.has("myinfo") && member.has("questionnaire") && member.has("sat"))
        assertEquals("0123456789", member.getAsJsonArray("bankAccounts")[0].asJsonObject.get("number").asString)
        assertEquals("Keppel Land", member.getAsJsonObject("subscriptionAgreement").get("employment_company_name").asString)

        sa.click(R.id.btn_continue)
        next(sa, MainActivity::class.java)
    }

    @Test
    fun rdnForIndonesiaFromSignUpToTheCompletedAccount() {
        val signUp = signUpForm(R.id.civ_indonesia, "siti.rahayu@example.com", "Jakarta123!")
        signUp.click(R.id.btn_sign_up)
        val rdn = next(signUp, RdnActivity::class.java)
        // RDN steps are matched by simple class name, since some share a simple name with the SA
        // steps imported above.
        rdn.stepNamed("RdnPersonalInfoFragment")
        rdn.type(R.id.et_name, "Siti Rahayu")
        rdn.click(R.id.et_birth)
        pickDate(1991, 3, 8)
        rdn.click(R.id.et_gender)
        pick(0)
        rdn.type(R.id.et_mother_maiden_name, "Sri Wahyuni")
        rdn.type(R.id.et_birth_place, "Bandung")
        rdn.click(R.id.et_religion)
        pick(0)
        rdn.click(R.id.et_marital_status)
        pick(0)
        rdn.click(R.id.et_education)
        pick(1)
        rdn.type(R.id.et_mobile, "81298765432")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("OtpFragment")
        // Stored under the Indonesian prefix "+62" joined to the number typed above.
        rdn.type(R.id.piv_pin, await("the SMS code") { standIn.server.backend.lastCode("+6281298765432") })
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("IdentityAddressFragment")
        rdn.type(R.id.et_ic, "3273014803910002")
        address(rdn, "40135", "003/005", "Jl. Ir. H. Juanda No. 12", "12")
        rdn.stepNamed("ResidentialAddressFragment")
        // Saying the residential address differs opens a second address step; otherwise that step
        // would not appear.
        rdn.click(R.id.tv_different)
        rdn.stepNamed("ResidentialAddressTwoFragment")
        address(rdn, "Senayan", "001/002", "Jl. Asia Afrika No. 8", "8")
        rdn.stepNamed("EmergencyContactFragment")
        rdn.type(R.id.et_fullname, "Budi Rahayu")
        rdn.type(R.id.et_relationship, "Brother")
        rdn.type(R.id.et_mobile, "81311122233")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("RdnEcCountryFragment")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("RdnAddressFragment")
        address(rdn, "10350", "004/001", "Jl. Cikini Raya No. 3", "3")
        rdn.stepNamed("RdnWealthInfoOneFragment")
        rdn.click(R.id.et_status)
        pick(0)
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("WealthInfoTwoFragment")
        rdn.type(R.id.et_employment_company_name, "PT Telkom Indonesia")
        // Each of the four employment pickers takes its second option.
        for (id in listOf(R.id.et_employment_title, R.id.et_employment_industry, R.id.et_employment_period, R.id.et_employment_annual_income)) {
            rdn.click(id)
            pick(1)
        }
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("RdnTaxFragment")
        // Answering yes to the tax question leads to the NPWP step, where the card number and its
        // photo are asked.
        rdn.click(R.id.tv_yes)
        rdn.stepNamed("NpwpTaxFragment")
        rdn.click(R.id.et_npwp_type)
        pick(0)
        rdn.type(R.id.et_tax, "09.254.294.3-407.000")
        // The NPWP photo has its own upload view, not a row of a list, so the View overload of
        // upload is used.
        upload(rdn, rdn.findViewById(R.id.cl_upload), fromCamera = false)
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("CompanyCountryFragment")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("CompanyAddressFragment")
        address(rdn, "60271", "002/007", "Jl. Embong Malang No. 1", "1")
        rdn.stepNamed("BankInfoFragment")
        bankAccount(rdn, 0, "Bandung", "Siti Rahayu", "1234567890")
        rdn.stepNamed("RdaFragment")
        rdn.click(R.id.cl_select)
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("UploadDocFragment")
        upload(rdn, 0, fromCamera = true)
        upload(rdn, 1, fromCamera = true)
        rdn.click(R.id.cl_continue)
        await("the completed account") { rdn.window.decorView.takeIf { it.shows("Make your first deposit") } }

        val member = standIn.server.backend.member("siti.rahayu@example.com")
        val profile = member.getAsJsonObject("profile")
        assertEquals("3273014803910002", profile.get("ic_number").asString)
        assertEquals("3273141003", profile.get("citizenship_area_id").asString)
        assertEquals("3174071001", profile.get("area_id").asString)
        assertEquals("Budi Rahayu", profile.get("emergency_fullname").asString)
        assertEquals("092542943407000", profile.get("tax_card_number").asString)
        assertEquals(3, profile.get("activation_step_id").asInt)
        assertEquals("Jawa Timur", member.getAsJsonObject("subscriptionAgreement").get("employment_province").asString)
        // The order follows the uploads: the NPWP photo at the tax step, then document rows 0 and
        // 1.
        assertEquals(listOf("NPWP", "KTP", "SELFIE_WITH_ID"), member.getAsJsonArray("docs").map { it.asJsonObject.get("doc_type").asString })
    }

    @Test
    fun updateMyInfoForAnExpiredPass() {
        // An existing member, so the flow starts in the hall rather than at sign-up.
        val hall = HallDriver.hall(standIn.server, email = "raj.kumar@example.com", password = "Passage123!")
        // Nothing at the hall's start loads the reverification answer yet (the dashboard reloads
        // it after a re-verification returns): the test has the dashboard reload it.
        hall.tab(HallTab.TAB_DASHBOARD)
        hall.fragment(PerformanceFragment::class.java).viewModel.refreshUserEntity()
        // A fixed wait rather than a condition: twenty rounds of 100 ms sleep and a looper drain
        // give the reload up to two seconds.
        repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        // Navigator starts the screen for a result from the hall; the recorded intent is then used
        // to open it here.
        Navigator.openUpdateMyInfoForResult(hall)
        val started = startedForResult(hall, UpdateMyInfoActivity::class.java.name)
        val update = open(UpdateMyInfoActivity::class.java, started.intent)
        await("the pass expiry") { update.window.decorView.takeIf { it.shows("Your pass expires on 2025-03-31. Please update your details with MyInfo.") } }
        update.click(R.id.btn_update)
        followRedirect(update.findViewById(R.id.webView))
        await("the update done") { update.window.decorView.takeIf { it.shows("Details updated") } }

        // The stand-in took the renewed pass from MyInfo's record.
        val renewed = standIn.server.backend.member("raj.kumar@example.com").getAsJsonObject("profile").get("pass_expiry_date").asString
        // Works as a date comparison because yyyy-MM-dd strings sort in date order.
        assertTrue(renewed > "2025-03-31")
        update.click(R.id.btn_continue)
        assertTrue(update.isFinishing)
    }

    /**
     * The step must also be resumed, so a fragment still being replaced is never acted on.
     */
    private fun FragmentActivity.stepNamed(name: String) =
        await("the $name step") { supportFragmentManager.findFragmentById(R.id.fl_fragment)?.takeIf { it.javaClass.simpleName == name && it.isResumed } }

    /** An address step: the area found by [search] in the search screen, then the neighbourhood (RT/RW), street and unit. */
    private fun address(rdn: RdnActivity, search: String, rtRw: String, street: String, unit: String) {
        // The address field starts the search screen for a result; searchAddress picks up that
        // start.
        rdn.click(R.id.et_address)
        searchAddress(rdn, search)
        rdn.type(R.id.et_rt_wt, rtRw)
        rdn.type(R.id.et_street_address, street)
        rdn.type(R.id.et_unit_no, unit)
        rdn.click(R.id.cl_continue)
    }

    /** The bank step: the first currency, the bank at [bank] of the list, the branch, the holder's name and the account number. */
    private fun bankAccount(activity: Activity, bank: Int, branch: String, name: String, account: String) {
        activity.click(R.id.et_currency)
        // Currency index 0: the first currency in the list.
        pick(0)
        activity.click(R.id.et_bank)
        pick(bank)
        activity.type(R.id.et_branch, branch)
        activity.type(R.id.et_name, name)
        activity.type(R.id.et_account, account)
        activity.click(R.id.cl_continue)
    }

    /** SearchAddressActivity as the address field opens it: the zip code searched, the first row tapped. */
    private fun searchAddress(from: FragmentActivity, zip: String) {
        // The search screen exists only as an intent started for a result from [from]; it is
        // opened from that intent.
        val started = startedForResult(from, SearchAddressActivity::class.java.name)
        val search = open(SearchAddressActivity::class.java, started.intent)
        search.type(R.id.et_zipcode, zip)
        // Fires the keyboard's search action, which runs the zip code search just as the soft
        // keyboard's key would.
        search.findViewById<EditText>(R.id.et_zipcode).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val rows = search.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Waits for the first result row, since the search answers later; that row's row view is
        // tapped to choose it.
        await("the addresses found") { rows.getChildAt(0) }.findViewById<View>(R.id.row).performClick()
        // Hands the chosen address back to the step that opened the search.
        returnTo(from, search)
    }

    /** The two wealth steps of an employee: tax resident, first status and accredited status, the job. */
    private fun wealth(sa: SAActivity, company: String) {
        sa.reach(WealthInfoOneFragment::class.java)
        // tv_left is the yes answer of the tax-resident question.
        sa.choose(R.id.siv_tax, left = true)
        sa.click(R.id.et_status)
        pick(0)
        // The accredited field shows only in some cases. It is answered only when visible; a
        // hidden field is skipped, and the SA journeys share this helper.
        if (sa.findViewById<View>(R.id.et_accredited_status).isShown) {
            sa.click(R.id.et_accredited_status)
            pick(0)
        }
        sa.click(R.id.cl_continue)
        sa.reach(WealthInfoTwoFragment::class.java)
        sa.type(R.id.et_employee_company_name, company)
        sa.click(R.id.et_employee_category)
        pick(0)
        sa.click(R.id.et_employee_title)
        pick(1)
        // Duration and net worth are conditional fields too, each answered only when shown.
        if (sa.findViewById<View>(R.id.et_employee_duration).isShown) {
            sa.click(R.id.et_employee_duration)
            pick(1)
        }
        sa.click(R.id.et_employee_income)
        pick(1)
        if (sa.findViewById<View>(R.id.et_employee_net_worth).isShown) {
            sa.click(R.id.et_employee_net_worth)
            pick(1)
        }
        sa.click(R.id.cl_continue)
    }

    /**
     * Taps the document row, picks the camera or the gallery and plays that app: the camera writes
     * a photo to the file the app hands it, the gallery answers with a photo's content Uri.
     */
    private fun upload(activity: FragmentActivity, row: Int, fromCamera: Boolean) {
        val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // getChildAt counts laid-out children, not adapter positions, so the await also waits for
        // the row to be laid out.
        upload(activity, await("the document rows") { rows.getChildAt(row) }, fromCamera)
    }

    private fun upload(activity: FragmentActivity, doc: View, fromCamera: Boolean) {
        // Tapping the row opens a chooser whose first option is the camera and second the gallery.
        doc.findViewById<View>(R.id.cl_parent).performClick()
        pick(if (fromCamera) 0 else 1)
        // The camera writes a photo to the file the app passed; the gallery returns a content Uri.
        if (fromCamera) answerCamera(activity) else answerImagePick(activity)
        // tv_uploaded showing means the upload round trip to the server finished.
        await("the upload") { doc.findViewById<View>(R.id.tv_uploaded).takeIf { it.isShown } }
    }

    /** The two agreement steps, each document read to its end and agreed to. */
    private fun agreements(sa: SAActivity) {
        // RdaDocFragment comes first, then PlatformAgreementFragment; each is read to its end
        // before its agree button shows.
        sa.reach(RdaDocFragment::class.java)
        readToTheEnd(sa)
        sa.reach(PlatformAgreementFragment::class.java)
        readToTheEnd(sa)
    }

    /** Scrolls the document on screen to its end and agrees. */
    private fun readToTheEnd(activity: Activity) {
        // The document comes from the stand-in: its web page, with the button, shows once it is in.
        await("the document") { activity.findViewById<View>(R.id.btn_scroll_to_bottom) }.performClick()
        // No browser engine here to page down: the test scrolls the page to its end as it would.
        val web = activity.findViewById<android.webkit.WebView>(R.id.webView)
        // For content 800 high at scale 1.5 in a 600 high view, this scrolls to 1200 - 600 = 600.
        // When the page has no measured height, the result would be negative, and the floor of 1
        // still moves it.
        web.scrollTo(0, Math.max(1, (web.contentHeight * web.scale).toInt() - web.height))
        // Advances the looper by two seconds, so callbacks delayed after the scroll run before the
        // agree button is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        await("the agree button") { activity.findViewById<View>(R.id.btn_agree).takeIf { it.isShown } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the left (yes) or right (no) answer of a two-answer question. */
    private fun Activity.choose(id: Int, left: Boolean) =
        findViewById<View>(id).findViewById<View>(if (left) R.id.tv_left else R.id.tv_right).performClick()

    /** UserDriver's await, telling the last message shown when it times out. */
    private fun <T> await(what: String, value: () -> T?): T = try {
        // Calls UserDriver's await by its full name, since this private function shadows the
        // imported one.
        com.dornevo.investor.start.UserDriver.await(what, value)
    } catch (e: AssertionError) {
        // Dialog text is read only from a dialog still showing; a closed one would mislead.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.texts()
        // The original timeout message is kept, with the toast and dialog text appended.
        throw AssertionError("${e.message}; last message: ${ShadowToast.getTextOfLatestToast()}; dialog: $dialog")
    }

    /** Waits for the step [type] to be the one on screen. */
    private fun <F : Fragment> FragmentActivity.reach(type: Class<F>): F =
        type.cast(await("the ${type.simpleName} step") { supportFragmentManager.findFragmentById(R.id.fl_fragment)?.takeIf { type.isInstance(it) && it.isResumed } })

    /** From the launcher: find out more, sign up, the country; the form filled in, terms accepted. */
    private fun signUpForm(countryId: Int, email: String, password: String): SignUpActivity {
        // The full launcher path: splash, find more, sign up, then the country choice.
        val splash = open(SplashActivity::class.java)
        // ?. lets the await keep polling while the button is not yet inflated.
        await("the splash choices") { splash.findViewById<View>(R.id.btn_find_more)?.takeIf { it.isShown } }.performClick()
        val explain = next(splash, ExplainActivity::class.java)
        explain.click(R.id.btn_sign_up)
        val select = next(explain, SelectCountryActivity::class.java)
        // countryId is the view id of the country's option, such as R.id.civ_malaysia.
        select.click(countryId)
        select.click(R.id.btn_continue)
        val signUp = next(select, SignUpActivity::class.java)
        signUp.type(R.id.et_email, email)
        signUp.type(R.id.et_password, password)
        signUp.type(R.id.et_password_confirm, password)
        signUp.click(R.id.et_how_did_you_find_us)
        // The first answer of how the member found the app.
        pick(0)
        // Taps cliv_service to accept the terms, the form's last field.
        signUp.click(R.id.cliv_service)
        return signUp
    }

    /** Sets the date picker on screen to the date (month 1-12) and confirms it. */
    private fun pickDate(year: Int, month: Int, day: Int) {
        // Idling first lets the dialog opened by the field's click show, so getLatestDialog finds
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based: pickDate(1990, 4, 12) sets (1990, 3, 12), which
        // is April.
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the picker's callback fill the field before the next step reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
