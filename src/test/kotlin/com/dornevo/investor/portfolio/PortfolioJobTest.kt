/*
 * Drives one member's portfolio through the app's screens, against the backend that the
 * StandInBackend rule serves: the portfolio tab, its filter, the filtered result, one loan's
 * detail with its repayments tab, and then that loan's repayment notes. Each screen is opened by a
 * click on the one before it and picked up with next, so the steps must run in this order. The
 * result row taken early is used again at the end to open the notes, so the notes screen is
 * expected to start from the result screen and not from the detail.
 */
package com.dornevo.investor.portfolio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.portfolio.filter.PortfolioFilterActivity
import com.dornevo.investor.nui.portfolio.noteList.NoteListActivity
import com.dornevo.investor.nui.portfolio.portfolioDetail.PortfolioDetailActivity
import com.dornevo.investor.nui.portfolio.result.PortfolioResultActivity
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.laidOut
import com.dornevo.investor.start.HallDriver.settle
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import com.dornevo.investor.start.UserDriver.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Portfolio tab -> filter -> result -> a loan's detail (overview, repayments) and its repayment notes. */
@RunWith(RobolectricTestRunner::class)
class PortfolioJobTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule and
     * backend.
     */
    @get:Rule val standIn = StandInBackend()

    @Test
    fun filterToResultThenALoansDetailAndNotes() {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_PORTFOLIO)
        // The tab loads its loans asynchronously; waiting for the loan's reference means the
        // filter is opened only once the tab has data.
        await("the member's loan") { hall.window.decorView.takeIf { it.shows("SG-TL-5001") } }
        // The filter is an options-menu item, so it is clicked through Robolectric's shadow of the
        // activity rather than as a view.
        shadowOf(hall).clickMenuItem(R.id.menu_filter)
        val filter = next(hall, PortfolioFilterActivity::class.java)
        filter.click(R.id.rbiv_ongoing)
        filter.click(R.id.btn_show)

        val result = next(filter, PortfolioResultActivity::class.java)
        // The list goes through laidOut before its children are read, since getChildAt only
        // returns rows that have been laid out.
        val rows = result.findViewById<RecyclerView>(R.id.rv_portfolio_result_list).laidOut()
        assertEquals(2, rows.adapter!!.itemCount) // the filter sentence and Ana's one loan
        // Index 0 holds the filter sentence, so the loan's row is child 1.
        val row = rows.getChildAt(1)
        assertTrue(result.window.decorView.texts().containsAll(listOf("Ongoing", "SG-TL-5001", "S$2,000.00")))
        // Its repayments counted by state: three paid, nothing else.
        assertTrue(row.findViewById<View>(R.id.cl_paid).shows("3"))
        // With no upcoming repayments, the upcoming count group is hidden rather than shown with a
        // zero.
        assertFalse(row.findViewById<View>(R.id.cl_upcoming).isShown)

        row.performClick()
        val detail = next(result, PortfolioDetailActivity::class.java)
        // The overview is read only after settle, once the detail has loaded.
        settle()
        val overview = detail.window.decorView
        // "3/6" agrees with the paid count of 3 shown on the result row.
        assertTrue(overview.shows("3/6"))
        assertFalse(overview.shows("This loan has been restructured. Learn more"))
        detail.click(R.id.tv_repayment)
        settle()
        // The repayments tab shows its list inside a fragment; each fragment's view is searched,
        // and single() fails the test if no fragment or more than one holds the list.
        val repayments = detail.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_repayment_list) }.single()
        // Three entries, the same as the paid count on the result row.
        assertEquals(3, repayments.adapter!!.itemCount)

        // The row still belongs to the result screen, which stays under the detail.
        assertTrue(row.findViewById<View>(R.id.cl_bottom).shows("View repayment notes"))
        row.findViewById<View>(R.id.cl_bottom).performClick()
        val notes = next(result, NoteListActivity::class.java)
        val list = notes.findViewById<RecyclerView>(R.id.rv_note_list)
        // The notes arrive after the screen opens, so the wait polls until the adapter has at
        // least one entry before the list is laid out.
        await("the loan's notes") { list.adapter?.takeIf { it.itemCount > 0 } }
        list.laidOut()
        assertTrue(notes.window.decorView.texts().containsAll(listOf("SG-TL-5001", "First repayment received on the due date.",
                "Borrower asked to move the repayment date to the 5th of the month; declined.")))
    }
}
