package com.dornevo.investor.hall

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.start.UserDriver
import com.dornevo.investor.start.UserDriver.next
import org.robolectric.Shadows.shadowOf

/** The hall as the SG member ana.lim reaches it from the launcher, and its bottom bar's tabs. */
object HallDriver {

    fun logInToHall(): MainActivity {
        val login = UserDriver.logIn(R.id.civ_singapore, "ana.lim@example.com", "Secret123!")
        val hall = next(login, MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        return hall
    }

    /** Taps the bottom bar's item for [tab] (the bar lays its items out in HallTab order). */
    fun MainActivity.tapTab(tab: HallTab) {
        fun clickable(v: View): List<View> = when {
            v.hasOnClickListeners() -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { clickable(v.getChildAt(it)) }
            else -> emptyList()
        }
        clickable(findViewById(R.id.bn_navigation))[tab.code].performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
