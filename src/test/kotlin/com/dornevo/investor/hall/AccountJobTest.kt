/*
 * Opens the dashboard's account page for the default member and checks its totals, recent
 * transaction and tier as read in screen order. It then goes from the page to the statements list
 * and narrows it with the month filter, which must refuse a FROM month after the TO month.
 */
package com.dornevo.investor.hall

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.dashboard.viewStatements.ViewStatementsActivity
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.portfolio.filter.ViewStatementsFilterActivity
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.returnTo
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import com.dornevo.investor.start.UserDriver.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The dashboard's account page and the statements it opens. */
@RunWith(RobolectricTestRunner::class)
class AccountJobTest {
    @get:Rule val standIn = StandInBackend()

    /**
     * Logs in the default member, switches to the dashboard and opens the account page. Both tests
     * start from here.
     */
    private fun accountPage(): com.dornevo.investor.nui.hall.MainActivity {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_DASHBOARD)
        hall.click(R.id.tv_account)
        return hall
    }

    @Test
    fun accountShowsBalanceTotalsTransactionsAndTier() {
        val hall = accountPage()
        val screen = hall.window.decorView
        // The screen texts are read only once, so the test first waits until both the totals and
        // the tier have loaded.
        await("the account totals") { screen.takeIf { it.shows("S$7,000.00") && it.shows("Silver") } }
        val texts = screen.texts()
        // Balance, then deposits S$7,000, no withdrawal, net S$7,000; the seeded deposit is confirmed.
        val at = texts.indexOf("Total balance")
        assertEquals(listOf("Total balance", "S$5,000.00", "Total deposit", "S$7,000.00", "Total withdrawal", "S$0.00",
            "Net deposit", "S$7,000.00"), texts.subList(at, at + 8))
        val row = texts.indexOf("Recent transactions")
        // The three texts after the header are the row's status, amount and type.
        assertEquals(listOf("Confirmed", "S$7,000.00", "Deposit"), texts.subList(row + 1, row + 4))
    }

    /** Picks [item] of the month list the filter's FROM or TO label opens. */
    private fun choose(filter: Activity, label: Int, item: Int) {
        filter.click(label)
        HallDriver.pick(item)
    }

    @Test
    fun statementFilterShowsOnlyTheChosenMonths() {
        val hall = accountPage()
        await("the statements link") { hall.findViewById<View>(R.id.tv_view_statements).takeIf { it.isShown } }.performClick()
        val statements = next(hall, ViewStatementsActivity::class.java)
        val list = statements.findViewById<RecyclerView>(R.id.rv_statements)
        // Waits until the list shows at least three months, since the filter steps below use
        // three.
        val months = await("the statement months") { list.texts().takeIf { it.size >= 3 } }

        shadowOf(statements).clickMenuItem(R.id.menu_filter)
        val filter = next(statements, ViewStatementsFilterActivity::class.java)
        fun label(id: Int) = filter.findViewById<android.widget.TextView>(id).text.toString()
        // The filter opens on the whole range, from the list's last month to its first.
        assertEquals(months.last() to months.first(), label(R.id.tv_from_value) to label(R.id.tv_to_value))
        choose(filter, R.id.tv_to_value, 1)
        // A FROM after TO is refused and the label kept.
        choose(filter, R.id.tv_from_value, 0)
        assertEquals("FROM date should be <= TO date", ShadowToast.getTextOfLatestToast())
        assertEquals(months.last(), label(R.id.tv_from_value))
        // The final check matches picker items 1 and 2 to `months[1]` and `months[2]`, so the
        // range kept is those two months.
        choose(filter, R.id.tv_from_value, 2)
        filter.click(R.id.btn_show)
        // Tapping Show finishes the filter.
        assertTrue(filter.isFinishing)

        returnTo(statements, filter)
        // Waits until the list holds exactly the two months in the range.
        await("the filtered months") { list.texts().takeIf { it == listOf(months[1], months[2]) } }
    }
}
