/*
 * Drives a visitor from the splash's find-out-more choice through the explain pager and then from
 * the borrow tap to the partner's page in the host's browser. Each screen is reached with next,
 * which takes the intent the previous Activity started and opens it. settle lets the io-thread
 * calls post back before views are read. The StandInBackend rule serves the statistics the pager
 * shows.
 */
package com.dornevo.investor.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.launch.borrow.BorrowActivity
import com.dornevo.investor.nui.launch.explain.ExplainActivity
import com.dornevo.investor.nui.launch.selectCountry.SelectCountryActivity
import com.dornevo.investor.nui.launch.splash.SplashActivity
import com.dornevo.investor.start.HallDriver.returnTo
import com.dornevo.investor.start.HallDriver.settle
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.open
import com.dornevo.investor.start.UserDriver.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Find out more and borrow, for a visitor at the launcher. */
@RunWith(RobolectricTestRunner::class)
class ExplainJobTest {
    @get:Rule val standIn = StandInBackend()

    @Test
    fun findOutMoreShowsTheLoanStatisticsAndBorrowLeadsToThePartnersPage() {
        val splash = open(SplashActivity::class.java)
        // await polls until the button exists and is shown, because the splash's choices appear
        // only after its start-up checks post back.
        await("the splash choices") { splash.findViewById<View>(R.id.btn_find_more)?.takeIf { it.isShown } }.performClick()
        val explain = next(splash, ExplainActivity::class.java)
        settle()
        val pager = explain.findViewById<ViewPager>(R.id.vp_explain)
        fun text(id: Int) = explain.findViewById<TextView>(id).text.toString()
        // Selects each of the four pages in turn without animation and settles before reading, so
        // title and content hold that page's texts; pages[1] is the second page.
        val pages = (0 until 4).map { pager.setCurrentItem(it, false); settle(); text(R.id.tv_title) to text(R.id.tv_content) }
        // The stand-in's SG statistics: S$1.25 billion crowdfunded (with the seed's investments), 5420 loans, 1.9 % in default.
        assertEquals("Investors have already crowdfunded S$1.25B of loans.", pages[1].second)
        assertEquals("Know the risk", pages[2].first)
        assertTrue(explain.window.decorView.shows("1.90%"))
        assertEquals("S$1.25B crowdfunded" to "Across 5420 loans. Start with a small amount and spread it over many loans.", pages[3])

        // The borrow button is the MK splash's (SplashMkFragment); this FS build's splash has none,
        // so its tap is handed to the launcher as that button hands it.
        splash.onBorrowClick()
        val borrow = next(splash, BorrowActivity::class.java)
        borrow.click(R.id.btn_register)
        val select = next(borrow, SelectCountryActivity::class.java)
        // The host's browser, which the partner's page opens in.
        val browser = ComponentName("host.browser", "host.browser.Browser")
        // Registers an activity that answers https VIEW intents, so the partner's page has
        // somewhere to open on this host.
        shadowOf(select.packageManager).addActivityIfNotPresent(browser)
        shadowOf(select.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT) })
        select.click(R.id.civ_singapore)
        select.click(R.id.btn_continue)
        // Tapping continue with Singapore chosen opens the SG borrower URL rather than another
        // screen.
        assertEquals("https://borrower-sg.example/apply", shadowOf(select).nextStartedActivity.dataString)
        // BorrowActivity started the country screen for a result; handing that result back is what
        // makes it finish.
        returnTo(borrow, select)
        assertEquals(true to Activity.RESULT_OK, borrow.isFinishing to shadowOf(borrow).resultCode)
    }
}
