package com.dornevo.investor.funds

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.dornevo.dornevo.R
import com.dornevo.investor.deposit.method.DepositMethodFragment
import com.dornevo.investor.deposit.viewmodel.WithdrawalFragment
import com.dornevo.investor.depositsg.DepositSgFragment
import com.dornevo.investor.nui.funds.depositManually.DepositManuallyActivity
import com.dornevo.investor.nui.funds.fpx.FpxActivity
import com.dornevo.investor.nui.funds.transferIntro.TransferIntroActivity
import com.dornevo.investor.nui.funds.transferIntro.transferInstruction.TransferInstructionActivity
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.page
import com.dornevo.investor.start.HallDriver.returnTo
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The funds tab's jobs as members do them from the launcher: deposits in SG, MY and ID, and withdrawals. */
@RunWith(RobolectricTestRunner::class)
class FundsJobTest {
    @get:Rule val standIn = StandInBackend()

    private fun member(email: String): JsonObject = standIn.server.backend.member(email)

    /**
     * Sets the field's text directly, without key events.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Waits until this view shows the text, then returns the view.
     */
    private fun View.awaitShowing(text: String) = await("\"$text\" on screen") { takeIf { it.shows(text) } }

    /** Takes a receipt or statement from the gallery on [page] of [screen], and waits for it to be uploaded. */
    private fun upload(screen: Activity, page: View, uploaded: String) {
        page.click(R.id.cl_upload)
        HallDriver.pick("Choose from gallery")
        HallDriver.answerImagePick(screen)
        page.awaitShowing(uploaded)
    }

    @Test
    fun depositInSingaporeWithTheTransferReceipt() {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_FUNDS)
        val page = hall.page(DepositSgFragment::class.java)
        page.awaitShowing("DBS Bank-123-456789-0")

        page.type(R.id.et_deposit_amount, "250")
        upload(hall, page, "Receipt uploaded")
        page.click(R.id.btn_confirm)

        // Waits for the success dialog. By then the deposit is stored, so the checks below can
        // read it before the dialog is dismissed.
        val done = HallDriver.dialog("Your deposit has been submitted.")
        val deposit = member("ana.lim@example.com").getAsJsonArray("deposits")[0].asJsonObject
        assertEquals(250.0, deposit["amount"].asDouble, 0.0)
        assertEquals("Internet Banking", deposit["transfertype"].asString)
        assertEquals("DBS Bank", deposit["Bank"].asString)
        assertTrue(deposit.has("confirmationproof"))
        assertEquals(5250.0, member("ana.lim@example.com")["balance"].asDouble, 0.0)
        HallDriver.ok(done)
        // The hall goes home, to the dashboard; its account page lists the deposit among the recent transactions.
        await("the dashboard") { hall.findViewById<View>(R.id.tv_account) }.performClick()
        hall.window.decorView.awaitShowing("Recent transactions")
        hall.window.decorView.awaitShowing("S$250.00")
    }

    @Test
    fun depositInMalaysiaThroughFpx() {
        val hall = HallDriver.hall(standIn.server, R.id.civ_malaysia, "mei.tan@example.com", "Rahsia123!")
        hall.tab(HallTab.TAB_FUNDS)
        val page = hall.page(DepositMethodFragment::class.java)
        page.click(R.id.et_bank)
        // The bank is chosen by its label in the picker.
        HallDriver.pick("Maybank2u")
        page.type(R.id.et_deposit_amount, "500")
        page.click(R.id.btn_deposit_fpx)

        // The host has no browser engine: the test loads the stand-in bank's page as the web view
        // would, and follows the page's redirect back to the app's return URL.
        val fpx = next(hall, FpxActivity::class.java)
        val web = fpx.findViewById<WebView>(R.id.webView)
        // Waits until the FPX screen has loaded a URL into the web view.
        val bankPage = await("the bank's page") { shadowOf(web).lastLoadedUrl }
        // Calls the client's `onPageStarted` by hand, since nothing renders the page.
        shadowOf(web).webViewClient.onPageStarted(web, bankPage, null)
        // `followRedirect` returns the URL the bank's page redirects to. The test checks it is the
        // app's callback.
        assertTrue(HallDriver.followRedirect(web).contains("AndroidTransactionCallBackUrl"))

        val result = fpx.window.decorView
        result.awaitShowing("RM500.00")
        val deposit = member("mei.tan@example.com").getAsJsonArray("deposits")[0].asJsonObject
        assertEquals("FPX", deposit["transfertype"].asString)
        assertEquals("Maybank2u", deposit["Bank"].asString)
        // 3500 is this member's 3000 plus the 500 paid.
        assertEquals(3500.0, member("mei.tan@example.com")["balance"].asDouble, 0.0)
        fpx.click(R.id.btn_action)
        assertTrue(fpx.isFinishing)
        // Tapping the action button finishes the FPX screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(fpx).resultCode)
    }

    @Test
    fun depositInMalaysiaManually() {
        val hall = HallDriver.hall(standIn.server, R.id.civ_malaysia, "mei.tan@example.com", "Rahsia123!")
        hall.tab(HallTab.TAB_FUNDS)
        hall.page(DepositMethodFragment::class.java).click(R.id.btn_deposit_manual)

        val manual = next(hall, DepositManuallyActivity::class.java)
        val page = manual.window.decorView
        page.awaitShowing("Maybank-5140-9876-5432")
        page.type(R.id.et_deposit_amount, "300")
        upload(manual, page, "Receipt uploaded")
        page.click(R.id.btn_confirm)

        val done = HallDriver.dialog("Your deposit has been submitted.")
        HallDriver.ok(done)
        // After the dialog is confirmed, the manual deposit screen finishes itself with RESULT_OK.
        assertTrue(manual.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(manual).resultCode)
        val deposit = member("mei.tan@example.com").getAsJsonArray("deposits")[0].asJsonObject
        assertEquals(300.0, deposit["amount"].asDouble, 0.0)
        assertEquals("Maybank", deposit["Bank"].asString)
        // 3300 is the same 3000 starting balance plus the 300 deposited.
        assertEquals(3300.0, member("mei.tan@example.com")["balance"].asDouble, 0.0)
    }

    @Test
    fun topUpInIndonesiaByVirtualAccount() {
        val hall = HallDriver.hall(standIn.server, R.id.civ_indonesia, "budi.santoso@example.com", "Rahasia123!")
        hall.tab(HallTab.TAB_FUNDS)
        val screen = hall.window.decorView
        // Waits for the member's three account numbers to show before any bank is opened.
        listOf("8299-1002 0001 0002", "1299908123456789", "9881234567890123").forEach { screen.awaitShowing(it) }

        // Each triple is a bank's row, the channel button on its intro screen, and the heading the
        // instructions must show.
        for ((bank, channel, steps) in listOf(
                Triple(R.id.cl_bca, R.id.btn_bca_atm, "Transfer with BCA ATM"),
                Triple(R.id.cl_bni, R.id.btn_bni_atm, "Transfer with BNI ATM"),
                Triple(R.id.cl_sinarmas, R.id.btn_sinarmas_teller, "Transfer with a Sinarmas teller"))) {
            hall.click(bank)
            val intro = next(hall, TransferIntroActivity::class.java)
            intro.click(channel)
            val instruction = next(intro, TransferInstructionActivity::class.java)
            instruction.window.decorView.awaitShowing(steps)
            instruction.click(R.id.btn_done)
            assertTrue(instruction.isFinishing)
            // Returning from the instructions also finishes the intro, so every pass starts again
            // from the hall.
            returnTo(intro, instruction)
            assertTrue(intro.isFinishing)
        }
    }

    @Test
    fun withdrawWithTheBankStatementThenNotOverTheBalance() {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_FUNDS)
        // The withdrawal form opens from a link on the funds tab.
        await("the funds tab") { hall.findViewById<View>(R.id.tv_withdrawal) }.performClick()
        val page = hall.page(WithdrawalFragment::class.java)
        page.awaitShowing("DBS Bank-123-456789-0")
        page.awaitShowing("Upload bank statement")

        page.type(R.id.et_withdrawal_amount, "300")
        page.click(R.id.tv_reason)
        HallDriver.pick("Personal expenses")
        // After a statement is uploaded, the upload row reads "Upload a new bank statement".
        upload(hall, page, "Upload a new bank statement")
        page.click(R.id.btn_withdraw)

        val done = HallDriver.dialog("Your withdrawal request has been submitted.")
        val withdrawal = member("ana.lim@example.com").getAsJsonArray("withdrawals")[0].asJsonObject
        assertEquals(300.0, withdrawal["amount"].asDouble, 0.0)
        assertEquals("123-456789-0", withdrawal["AccountNumber"].asString)
        assertEquals("Personal expenses", withdrawal["Withdrawreason"].asString)
        // 4700 is the 5000 balance less the 300 withdrawn.
        assertEquals(4700.0, member("ana.lim@example.com")["balance"].asDouble, 0.0)
        HallDriver.ok(done)
        page.awaitShowing("S$4,700.00")

        // More than the balance is refused on the form; nothing reaches the stand-in.
        page.type(R.id.et_withdrawal_amount, "6000")
        page.click(R.id.tv_reason)
        HallDriver.pick("Other")
        page.click(R.id.btn_withdraw)
        // The refusal shows as an error on the amount field.
        assertEquals("Insufficient balance", page.findViewById<EditText>(R.id.et_withdrawal_amount).error)
        assertEquals(1, member("ana.lim@example.com").getAsJsonArray("withdrawals").size())
        assertEquals(4700.0, member("ana.lim@example.com")["balance"].asDouble, 0.0)
    }
}
