package com.dornevo.investor.onboarding

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dornevo.dornevo.R
import com.dornevo.investor.dashboard2.PerformanceFragment
import com.dornevo.investor.navigation.Navigator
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
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.open
import com.dornevo.investor.start.UserDriver.shows
import com.dornevo.investor.start.UserDriver.texts
import com.dornevo.investor.start.UserDriver.type
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendServer

/** Onboarding as a new member meets it: sign up from the launcher, then each step to the end. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(8089, Paths.get("stubs/server/data"))
        // FileProvider keeps each authority's roots in a static cache, while each test's app has
        // its own files folder.
        org.robolectric.util.ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun saForMalaysiaFromSignUpToTheHall() {
        val signUp = signUpForm(R.id.civ_malaysia, "aisyah.rahman@example.com", "Kuala123!")
        signUp.click(R.id.btn_sign_up)
        val sa = next(signUp, SAActivity::class.java)

        sa.reach(PersonalInfoFragment::class.java)
        sa.click(R.id.cl_continue)
        assertEquals("This field is empty or invalid", sa.findViewById<EditText>(R.id.et_name).error?.toString())
        sa.type(R.id.et_name, "Aisyah Rahman")
        sa.click(R.id.et_birth)
        pickDate(1990, 4, 12)
        sa.click(R.id.et_gender)
        pick(0)
        sa.type(R.id.et_mobile, "198765432")
        sa.click(R.id.cl_continue)

        sa.reach(OtpFragment::class.java)
        sa.type(R.id.piv_pin, await("the SMS code") { server.backend.lastCode("+60198765432") })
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
        sa.click(R.id.et_currency)
        pick(0)
        sa.click(R.id.et_bank)
        pick(0)
        sa.type(R.id.et_branch, "Petaling Jaya")
        sa.type(R.id.et_name, "Aisyah Rahman")
        sa.type(R.id.et_account, "5123456789")
        sa.click(R.id.cl_continue)

        wealth(sa, "Petronas Dagangan")
        sa.reach(RdaDocFragment::class.java)
        readToTheEnd(sa)
        sa.reach(PlatformAgreementFragment::class.java)
        readToTheEnd(sa)

        sa.reach(UploadDocFragment::class.java)
        upload(sa, 0, fromCamera = true)
        upload(sa, 1, fromCamera = false)
        sa.click(R.id.cl_continue)
        await("the deposit screen") { sa.window.decorView.takeIf { it.shows("Make your first deposit") } }

        val member = server.backend.member("aisyah.rahman@example.com")
        assertTrue(member.get("activated").asBoolean && member.get("mobileVerified").asBoolean)
        val profile = member.getAsJsonObject("profile")
        assertEquals("900412-14-5678", profile.get("ic_number").asString)
        assertEquals("12 Jalan SS2/24", profile.get("address_1").asString)
        assertEquals(3, profile.get("activation_step_id").asInt)
        assertEquals("5123456789", member.getAsJsonArray("bankAccounts")[0].asJsonObject.get("number").asString)
        assertEquals("Petronas Dagangan", member.getAsJsonObject("subscriptionAgreement").get("employment_company_name").asString)
        assertEquals(listOf("NRIC_FRONT", "NRIC_BACK"), member.getAsJsonArray("docs").map { it.asJsonObject.get("doc_type").asString })

        sa.click(R.id.btn_skip)
        val hall = next(sa, MainActivity::class.java)
        await("the member's balance") { hall.window.decorView.takeIf { it.shows("RM0.00") } }
    }

    @Test
    fun saForSingaporeWithMyInfo() {
        val signUp = signUpForm(R.id.civ_singapore, "wei.ling.tan@example.com", "Merlion123!")
        signUp.type(R.id.et_mobile, "81234567")
        signUp.click(R.id.btn_sign_up)
        val sa = next(signUp, SAActivity::class.java)

        sa.reach(EmailVerificationFragment::class.java)
        sa.type(R.id.piv_pin, await("the e-mail code") { server.backend.lastCode("wei.ling.tan@example.com") })
        sa.click(R.id.cl_continue)
        val started = startedForResult(sa, MyInfoActivity::class.java.name)
        val myInfo = open(MyInfoActivity::class.java, started.intent)
        shadowOf(Looper.getMainLooper()).idle()
        myInfo.click(R.id.btn_my_info)
        followMyInfoPage(myInfo)
        await("MyInfo to finish") { myInfo.takeIf { it.isFinishing } }
        shadowOf(sa).receiveResult(started.intent, shadowOf(myInfo).resultCode, shadowOf(myInfo).resultIntent)

        // The personal step again, filled in from MyInfo.
        await("the MyInfo name") { sa.window.decorView.takeIf { it.shows("Tan Wei Ling") } }
        sa.click(R.id.cl_continue)
        sa.reach(ResidentialInfoFragment2::class.java)
        assertTrue(sa.window.decorView.shows("123 Ang Mo Kio Avenue 3"))
        sa.click(R.id.cl_continue)
        sa.reach(CitizenshipFragment::class.java)
        sa.click(R.id.cl_continue)

        sa.reach(GqFragment::class.java)
        sa.click(R.id.rb_accept)
        sa.click(R.id.cl_continue)
        sa.reach(SatFragment::class.java)
        sa.click(R.id.cl_continue)

        sa.reach(BankInfoFragment::class.java)
        sa.click(R.id.et_currency)
        pick(0)
        sa.click(R.id.et_bank)
        pick(1)
        sa.type(R.id.et_branch, "Ang Mo Kio")
        sa.type(R.id.et_name, "Tan Wei Ling")
        sa.type(R.id.et_account, "0123456789")
        sa.click(R.id.cl_continue)

        wealth(sa, "Keppel Land")
        sa.reach(RdaDocFragment::class.java)
        readToTheEnd(sa)
        sa.reach(PlatformAgreementFragment::class.java)
        readToTheEnd(sa)
        await("the agreement sent") { sa.window.decorView.takeIf { it.shows("Check your email") } }

        val member = server.backend.member("wei.ling.tan@example.com")
        val profile = member.getAsJsonObject("profile")
        assertEquals("S9207215J", profile.get("ic_number").asString)
        assertEquals("123 Ang Mo Kio Avenue 3", profile.get("address_1").asString)
        assertEquals(3, profile.get("activation_step_id").asInt)
        assertTrue(member.has("myinfo") && member.has("questionnaire") && member.has("sat"))
        assertEquals("0123456789", member.getAsJsonArray("bankAccounts")[0].asJsonObject.get("number").asString)
        assertEquals("Keppel Land", member.getAsJsonObject("subscriptionAgreement").get("employment_company_name").asString)

        sa.click(R.id.btn_continue)
        next(sa, MainActivity::class.java)
    }

    /**
     * MyInfo's page in the app's web view: the test loads the page the web view was asked for,
     * with the headers the app gave it, and hands the app the redirect the page makes, as a
     * browser engine would (there is none here).
     */
    private fun followMyInfoPage(activity: Activity) {
        val web = shadowOf(activity.findViewById<android.webkit.WebView>(R.id.webView))
        val connection = java.net.URL(web.lastLoadedUrl).openConnection() as java.net.HttpURLConnection
        web.lastAdditionalHttpHeaders.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        val page = connection.inputStream.bufferedReader().readText()
        val target = Regex("url=([^\"]+)\"").find(page)!!.groupValues[1]
        web.webViewClient.onPageStarted(activity.findViewById(R.id.webView), target, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rdnForIndonesiaFromSignUpToTheCompletedAccount() {
        val signUp = signUpForm(R.id.civ_indonesia, "siti.rahayu@example.com", "Jakarta123!")
        signUp.click(R.id.btn_sign_up)
        val rdn = next(signUp, RdnActivity::class.java)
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
        rdn.type(R.id.piv_pin, await("the SMS code") { server.backend.lastCode("+6281298765432") })
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("IdentityAddressFragment")
        rdn.type(R.id.et_ic, "3273014803910002")
        rdn.click(R.id.et_address)
        searchAddress(rdn, "40135")
        rdn.type(R.id.et_rt_wt, "003/005")
        rdn.type(R.id.et_street_address, "Jl. Ir. H. Juanda No. 12")
        rdn.type(R.id.et_unit_no, "12")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("ResidentialAddressFragment")
        rdn.click(R.id.tv_different)
        rdn.stepNamed("ResidentialAddressTwoFragment")
        rdn.click(R.id.et_address)
        searchAddress(rdn, "Senayan")
        rdn.type(R.id.et_rt_wt, "001/002")
        rdn.type(R.id.et_street_address, "Jl. Asia Afrika No. 8")
        rdn.type(R.id.et_unit_no, "8")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("EmergencyContactFragment")
        rdn.type(R.id.et_fullname, "Budi Rahayu")
        rdn.type(R.id.et_relationship, "Brother")
        rdn.type(R.id.et_mobile, "81311122233")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("RdnEcCountryFragment")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("RdnAddressFragment")
        rdn.click(R.id.et_address)
        searchAddress(rdn, "10350")
        rdn.type(R.id.et_rt_wt, "004/001")
        rdn.type(R.id.et_street_address, "Jl. Cikini Raya No. 3")
        rdn.type(R.id.et_unit_no, "3")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("RdnWealthInfoOneFragment")
        rdn.click(R.id.et_status)
        pick(0)
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("WealthInfoTwoFragment")
        rdn.type(R.id.et_employment_company_name, "PT Telkom Indonesia")
        for (id in listOf(R.id.et_employment_title, R.id.et_employment_industry, R.id.et_employment_period, R.id.et_employment_annual_income)) {
            rdn.click(id)
            pick(1)
        }
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("RdnTaxFragment")
        rdn.click(R.id.tv_yes)
        rdn.stepNamed("NpwpTaxFragment")
        rdn.click(R.id.et_npwp_type)
        pick(0)
        rdn.type(R.id.et_tax, "09.254.294.3-407.000")
        upload(rdn, rdn.findViewById(R.id.cl_upload), fromCamera = false)
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("CompanyCountryFragment")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("CompanyAddressFragment")
        rdn.click(R.id.et_address)
        searchAddress(rdn, "60271")
        rdn.type(R.id.et_rt_wt, "002/007")
        rdn.type(R.id.et_street_address, "Jl. Embong Malang No. 1")
        rdn.type(R.id.et_unit_no, "1")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("BankInfoFragment")
        rdn.click(R.id.et_currency)
        pick(0)
        rdn.click(R.id.et_bank)
        pick(0)
        rdn.type(R.id.et_branch, "Bandung")
        rdn.type(R.id.et_name, "Siti Rahayu")
        rdn.type(R.id.et_account, "1234567890")
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("RdaFragment")
        rdn.click(R.id.cl_select)
        rdn.click(R.id.cl_continue)
        rdn.stepNamed("UploadDocFragment")
        upload(rdn, 0, fromCamera = true)
        upload(rdn, 1, fromCamera = true)
        rdn.click(R.id.cl_continue)
        await("the completed account") { rdn.window.decorView.takeIf { it.shows("Make your first deposit") } }

        val member = server.backend.member("siti.rahayu@example.com")
        val profile = member.getAsJsonObject("profile")
        assertEquals("3273014803910002", profile.get("ic_number").asString)
        assertEquals("3273141003", profile.get("citizenship_area_id").asString)
        assertEquals("3174071001", profile.get("area_id").asString)
        assertEquals("Budi Rahayu", profile.get("emergency_fullname").asString)
        assertEquals("092542943407000", profile.get("tax_card_number").asString)
        assertEquals(3, profile.get("activation_step_id").asInt)
        assertEquals("Jawa Timur", member.getAsJsonObject("subscriptionAgreement").get("employment_province").asString)
        assertEquals(listOf("NPWP", "KTP", "SELFIE_WITH_ID"), member.getAsJsonArray("docs").map { it.asJsonObject.get("doc_type").asString })
    }

    @Test
    fun updateMyInfoForAnExpiredPass() {
        val login = com.dornevo.investor.start.UserDriver.logIn(R.id.civ_singapore, "raj.kumar@example.com", "Passage123!")
        val hall = next(login, MainActivity::class.java)
        // Nothing at the hall's start loads the reverification answer yet (the dashboard reloads
        // it after a re-verification returns): the test has the dashboard reload it.
        hall.findViewById<com.aurelhubert.ahbottomnavigation.AHBottomNavigation>(R.id.bn_navigation)
            .setCurrentItem(com.dornevo.investor.nui.hall.HallTab.TAB_DASHBOARD.code, true)
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val performance = await("the dashboard") { all(hall.supportFragmentManager.fragments).filterIsInstance<PerformanceFragment>().firstOrNull() }
        performance.viewModel.refreshUserEntity()
        repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        Navigator.openUpdateMyInfoForResult(hall)
        val started = startedForResult(hall, UpdateMyInfoActivity::class.java.name)
        val update = open(UpdateMyInfoActivity::class.java, started.intent)
        await("the pass expiry") { update.window.decorView.takeIf { it.shows("Your pass expires on 2025-03-31. Please update your details with MyInfo.") } }
        update.click(R.id.btn_update)
        followMyInfoPage(update)
        await("the update done") { update.window.decorView.takeIf { it.shows("Details updated") } }

        // The stand-in took the renewed pass from MyInfo's record.
        val renewed = server.backend.member("raj.kumar@example.com").getAsJsonObject("profile").get("pass_expiry_date").asString
        assertTrue(renewed > "2025-03-31")
        update.click(R.id.btn_continue)
        assertTrue(update.isFinishing)
    }

    private fun FragmentActivity.stepNamed(name: String) =
        await("the $name step") { supportFragmentManager.findFragmentById(R.id.fl_fragment)?.takeIf { it.javaClass.simpleName == name && it.isResumed } }

    /** SearchAddressActivity as the address field opens it: the zip code searched, the first row tapped. */
    private fun searchAddress(from: FragmentActivity, zip: String) {
        val started = startedForResult(from, SearchAddressActivity::class.java.name)
        val search = open(SearchAddressActivity::class.java, started.intent)
        search.type(R.id.et_zipcode, zip)
        search.findViewById<EditText>(R.id.et_zipcode).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val rows = search.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        await("the addresses found") { rows.getChildAt(0) }.findViewById<View>(R.id.row).performClick()
        shadowOf(from).receiveResult(started.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The two wealth steps of an employee: tax resident, first status and accredited status, the job. */
    private fun wealth(sa: SAActivity, company: String) {
        sa.reach(WealthInfoOneFragment::class.java)
        sa.choose(R.id.siv_tax, left = true)
        sa.click(R.id.et_status)
        pick(0)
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
        upload(activity, await("the document rows") { rows.getChildAt(row) }, fromCamera)
    }

    private fun upload(activity: FragmentActivity, doc: View, fromCamera: Boolean) {
        doc.findViewById<View>(R.id.cl_parent).performClick()
        pick(if (fromCamera) 0 else 1)
        val started = startedForResult(activity, if (fromCamera) android.provider.MediaStore.ACTION_IMAGE_CAPTURE else Intent.ACTION_CHOOSER)
        if (fromCamera) {
            val out = started.intent.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
            activity.contentResolver.openOutputStream(out)!!.use { it.write(photo()) }
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        } else {
            val picked = android.net.Uri.parse("content://com.example.gallery/photos/${doc.hashCode()}")
            val image = photo()
            shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { java.io.ByteArrayInputStream(image) }
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        await("the upload") { doc.findViewById<View>(R.id.tv_uploaded).takeIf { it.isShown } }
    }

    /** The activity [from] started for a result whose component or action is [what]. */
    private fun startedForResult(from: Activity, what: String): ShadowActivity.IntentForResult =
        await("$what to open for a result") {
            generateSequence { shadowOf(from).nextStartedActivityForResult }
                .firstOrNull { it.requestCode >= 0 && (it.intent.component?.className == what || it.intent.action == what) }
        }

    /** A small PNG photo. */
    private fun photo(): ByteArray {
        val image = java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB)
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Scrolls the document on screen to its end and agrees. */
    private fun readToTheEnd(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        activity.click(R.id.btn_scroll_to_bottom)
        // No browser engine here to page down: the test scrolls the page to its end as it would.
        val web = activity.findViewById<android.webkit.WebView>(R.id.webView)
        web.scrollTo(0, Math.max(1, (web.contentHeight * web.scale).toInt() - web.height))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        await("the agree button") { activity.findViewById<View>(R.id.btn_agree).takeIf { it.isShown } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the left (yes) or right (no) answer of a two-answer question. */
    private fun Activity.choose(id: Int, left: Boolean) =
        findViewById<View>(id).findViewById<View>(if (left) R.id.tv_left else R.id.tv_right).performClick()

    /** UserDriver's await, telling the last message shown when it times out. */
    private fun <T> await(what: String, value: () -> T?): T = try {
        com.dornevo.investor.start.UserDriver.await(what, value)
    } catch (e: AssertionError) {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.texts()
        throw AssertionError("${e.message}; last message: ${ShadowToast.getTextOfLatestToast()}; dialog: $dialog")
    }

    /** Waits for the step [type] to be the one on screen. */
    private fun <F : Fragment> FragmentActivity.reach(type: Class<F>): F =
        type.cast(await("the ${type.simpleName} step") { supportFragmentManager.findFragmentById(R.id.fl_fragment)?.takeIf { type.isInstance(it) && it.isResumed } })

    /** From the launcher: find out more, sign up, the country; the form filled in, terms accepted. */
    private fun signUpForm(countryId: Int, email: String, password: String): SignUpActivity {
        val splash = open(SplashActivity::class.java)
        await("the splash choices") { splash.findViewById<View>(R.id.btn_find_more)?.takeIf { it.isShown } }.performClick()
        val explain = next(splash, ExplainActivity::class.java)
        await("the explainer's pages") { explain.findViewById<View>(R.id.btn_sign_up).takeIf { it.hasOnClickListeners() } }.performClick()
        val select = next(explain, SelectCountryActivity::class.java)
        select.click(countryId)
        select.click(R.id.btn_continue)
        val signUp = next(select, SignUpActivity::class.java)
        signUp.type(R.id.et_email, email)
        signUp.type(R.id.et_password, password)
        signUp.type(R.id.et_password_confirm, password)
        signUp.click(R.id.et_how_did_you_find_us)
        pick(0)
        signUp.click(R.id.cliv_service)
        return signUp
    }

    /** Taps the item at [index] of the list dialog on screen. */
    private fun pick(index: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView.getChildAt(index), index, dialog.listView.adapter.getItemId(index))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sets the date picker on screen to the date (month 1-12) and confirms it. */
    private fun pickDate(year: Int, month: Int, day: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
