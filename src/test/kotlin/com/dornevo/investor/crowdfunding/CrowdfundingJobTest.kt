package com.dornevo.investor.crowdfunding

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.crowdfunding.hall.loanList.optOut.OptOutActivity
import com.dornevo.investor.nui.crowdfunding.invest.InvestActivity
import com.dornevo.investor.nui.crowdfunding.invest.calculate.CalculateFragment
import com.dornevo.investor.nui.crowdfunding.invest.di.InvestFragment
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.returnTo
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The crowdfunding tab's jobs as ana (SG) does them from the launcher: investing, and opting out of an auto-allocation. */
@RunWith(RobolectricTestRunner::class)
class CrowdfundingJobTest {

    @get:Rule val standIn = StandInBackend()

    private val ana get() = standIn.server.backend.member("ana.lim@example.com")

    /** The card of loan [code] in the hall's list, scrolled to as a user does. */
    private fun card(hall: MainActivity, code: String): View {
        // Waits until the list exists and its adapter has at least one item.
        val list = await("the loan list") { hall.findViewById<RecyclerView>(R.id.rv_loan_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // Scrolls to each position in turn and returns the first row that shows the code. If no
        // row matches, `await` tries the whole pass again.
        return await("the card of $code") {
            (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { at ->
                list.scrollToPosition(at)
                // Idling the main looper lets the RecyclerView lay out and bind the row it just
                // scrolled to. Without it, the view holder lookup finds nothing.
                shadowOf(Looper.getMainLooper()).idle()
                list.findViewHolderForAdapterPosition(at)?.itemView?.takeIf { it.shows(code) }
            }
        }
    }

    @Test
    fun investFromTheListThenTheBalanceFallsAndThePortfolioHoldsTheLoan() {
        // SG-GL-5103 is exclusive: the list brings the exclusive-loan intro, once; the way in reads it and continues.
        val hall = HallDriver.hall(standIn.server)

        card(hall, "SG-TL-5101").findViewById<View>(R.id.btn_invest).performClick()
        // Takes the InvestActivity that the hall starts from the card's button.
        val invest = HallDriver.nextMarshalled(hall, InvestActivity::class.java)
        // The form is found through the fragment tag, which is the fragment class's simple name.
        val form = invest.supportFragmentManager.findFragmentByTag(InvestFragment::class.java.simpleName)!!.requireView()

        // The calculator opens on the loan's minimum, S$20.
        form.findViewById<View>(R.id.tv_link).performClick()
        // Idling commits the fragment transaction, so the calculator's view exists before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val calculator = invest.supportFragmentManager.findFragmentByTag(CalculateFragment::class.java.simpleName)!!.requireView()
        assertEquals("20", calculator.findViewById<EditText>(R.id.et_input).text.toString())
        // Back closes the calculator, and the idle lets that settle before the form is edited.
        invest.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        form.findViewById<EditText>(R.id.et_input).setText("100")
        form.findViewById<View>(R.id.btn_invest).performClick()
        val done = HallDriver.dialog("Your investment is being processed.")
        // The last entry of the member's investments is taken as the order just placed.
        val order = ana.getAsJsonArray("investments").last().asJsonObject
        assertEquals(5101L, order["loan_id"].asLong)
        assertEquals(100.0, order["amount"].asDouble, 0.0)
        assertEquals(4900.0, ana["balance"].asDouble, 0.0)
        HallDriver.ok(done)
        assertTrue(invest.isFinishing)
        HallDriver.backTo(hall)

        // Waits until the stored order's state reads DONE, which the app's queue poll brings
        // about.
        await("the queue poll to settle the order") { order.takeIf { it["state"].asString == "DONE" } }
        await("the lower balance") { hall.window.decorView.takeIf { it.shows("S$4,900.00") } }
        // The portfolio tab should list the loan once the order has settled.
        hall.tab(HallTab.TAB_PORTFOLIO)
        await("the loan in the portfolio") { hall.window.decorView.takeIf { it.shows("SG-TL-5101") } }
    }

    @Test
    fun optOutOfTheAmountAutoAllocatedToALoanBeforeItOpens() {
        val hall = HallDriver.hall(standIn.server)

        val card = card(hall, "SG-TL-5104")
        assertTrue(card.shows("Auto-allocated"))
        assertTrue(card.shows("S$500.00"))
        card.findViewById<View>(R.id.btn_opt).performClick()
        val optOut = next(hall, OptOutActivity::class.java)
        optOut.click(R.id.btn_continue)
        // Confirming the opt-out finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(optOut).resultCode)
        returnTo(hall, optOut)

        // The `?.` allows for the member having no opted-out list yet. The wait ends once the list
        // has an entry.
        await("the opt-out to be stored") { ana.getAsJsonArray("optedOutLoans")?.takeIf { it.size() > 0 } }
        assertEquals(5104L, ana.getAsJsonArray("optedOutLoans")[0].asLong)
        // The card is found again on each try, since the list can rebind after it refreshes.
        await("the card to say so") { card(hall, "SG-TL-5104").takeIf { it.shows("Opted out") } }
    }
}
