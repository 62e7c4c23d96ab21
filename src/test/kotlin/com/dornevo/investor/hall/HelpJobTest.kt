package com.dornevo.investor.hall

import com.dornevo.dornevo.R
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.intercomShown
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings' live chat and FAQ open the messenger / help center (Intercom is set up at log-in). */
@RunWith(RobolectricTestRunner::class)
class HelpJobTest {
    @get:Rule val standIn = StandInBackend()

    @Before
    fun setUp() {
        // A fresh process: Intercom is not set up yet (the stand-in's client is static, as the SDK's).
        Intercom::class.java.getDeclaredField("client").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun liveChatOpensTheMessengerAndFaqTheHelpCenter() {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_HELP)
        await("the live chat row") { hall.findViewById<android.view.View>(R.id.cl_live_chat).takeIf { it.isShown } }

        hall.click(R.id.cl_live_chat)
        assertEquals(1, intercomShown("messengerShown"))
        hall.click(R.id.cl_faq)
        assertEquals(1, intercomShown("helpCenterShown"))
    }
}
