package com.dornevo.investor.hall

import android.widget.TextView
import com.dornevo.dornevo.R
import com.dornevo.investor.dashboard2.PerformanceFragment
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.page
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard tab's performance page, from the stand-in's summary and the member's entity. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobTest {
    @get:Rule val standIn = StandInBackend()

    @Test
    fun dashboardShowsThePortfolioFigures() {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_DASHBOARD)
        val page = hall.page(PerformanceFragment::class.java)
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()

        // ana.lim has S$2,000 in one loan (seeded 125 days ago); its first repayments are paid.
        await("the figures") { page.takeIf { text(R.id.tv_fund_invested) == "S$2,000.00" } }
        assertEquals("1", text(R.id.tv_loan_invested))
        assertEquals("1", text(R.id.tv_loan_ongoing))
        assertTrue(text(R.id.tv_performance), Regex("\\d+\\.\\d\\d%").matches(text(R.id.tv_performance)))
        assertEquals(text(R.id.tv_interest_received), text(R.id.tv_income))
        // The member's entity (retail, accredited-eligible) is in: the card offers the declaration.
        assertTrue(page.shows("Declare as an accredited investor"))
    }
}
