/*
 * Drives the app-rating path through the UI for a Malaysian member and checks the feedback
 * document it leaves in Firestore. The test lowers the review config, signs in, and taps the
 * dashboard's rating card. It then answers "no" on the enjoyment screen and sends text from the
 * feedback screen. Each screen is taken from the one before it with next, and the result of the
 * feedback screen is handed back to the first screen. The Firestore query is filtered on both
 * e-mail and text, so unrelated documents in the collection never match.
 */
package com.dornevo.investor.hall

import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.dashboard2.PerformanceFragment
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.apprating.common.RatingCommonActivity
import com.dornevo.investor.nui.hall.apprating.feedback.RatingFeedbackActivity
import com.dornevo.investor.start.ConfigChange
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.page
import com.dornevo.investor.start.HallDriver.returnTo
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import com.dornevo.investor.start.UserDriver.type
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The app rating the dashboard's card asks for, as far as the feedback written to Firestore. */
@RunWith(RobolectricTestRunner::class)
class RatingJobTest {
    @get:Rule val standIn = StandInBackend()
    @get:Rule val config = ConfigChange()

    @Test
    fun notEnjoyingTheAppSendsFeedbackToTheFeedbackCollection() {
        // The seeded members are below the review thresholds: MY's are lowered to any return, note count and age.
        config.set("config", "appReviewAndroidMY" to mapOf("reviewEnabled" to true, "realReturnPercentage" to -1L,
            "portfolioCount" to -1L, "minActivatedDays" to 0L, "maxActivatedDays" to 36500L))
        // Signs in on the Malaysia country choice, so the lowered appReviewAndroidMY config is the
        // one that applies to this member.
        val hall = HallDriver.hall(standIn.server, R.id.civ_malaysia, "mei.tan@example.com", "Rahsia123!")
        hall.tab(HallTab.TAB_DASHBOARD)
        val page = hall.page(PerformanceFragment::class.java)
        // The await yields the page only once the card's title is visible. The tap goes to the
        // card's cl_notice view rather than to the text.
        await("the rating card") { page.takeIf { it.shows("Enjoying Dornevo?") } }.findViewById<View>(R.id.cl_notice).performClick()

        // The enjoyment question and the closing thanks are both RatingCommonActivity, which is
        // why each is picked up from the screen that started it.
        val enjoy = next(hall, RatingCommonActivity::class.java)
        assertTrue(enjoy.window.decorView.shows("Are you enjoying Dornevo?"))
        enjoy.click(R.id.btn_no)
        val feedback = next(enjoy, RatingFeedbackActivity::class.java)
        feedback.type(R.id.et_feedback, "The statements are hard to find.")
        feedback.click(R.id.cl_continue)
        val thanks = next(feedback, RatingCommonActivity::class.java)
        assertTrue(thanks.window.decorView.shows("Thank you"))
        // Gives the feedback screen's result back to the enjoyment screen; that screen finishing
        // is the sign the flow is closed.
        returnTo(enjoy, feedback)
        assertTrue(enjoy.isFinishing)

        // The store holds it with the server's time.
        val stored = FirebaseFirestore.getInstance().collection("feedback").get().result.map { it.toObject(Map::class.java) }
            .filter { it["email"] == "mei.tan@example.com" && it["feedback"] == "The statements are hard to find." }
        // A one-element list: a second matching document would add a second pair and fail, and so
        // would a createDate stored as anything other than a Date.
        assertEquals(listOf("MY" to true), stored.map { it["countryCode"] to (it["createDate"] is Date) })
    }
}
