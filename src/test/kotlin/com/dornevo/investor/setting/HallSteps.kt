package com.dornevo.investor.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.start.UserDriver
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.next
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/** Steps the settings and portfolio job tests share: the hall's tabs, results handed back, lists laid out. */
object HallSteps {

    /**
     * An SG member (Ana Lim unless named) logged in from the launcher, on the hall's [tab] as the bottom
     * bar's tap selects it; on a phone with a finger enrolled the member accepts the biometric set-up.
     */
    fun hallOn(tab: HallTab, email: String = "ana.lim@example.com", password: String = "Secret123!", fingerEnrolled: Boolean = false): MainActivity {
        val login = UserDriver.logIn(R.id.civ_singapore, email, password, fingerEnrolled)
        if (fingerEnrolled) {
            await("the biometric set-up") { ShadowBiometricPrompt.getCurrentPrompt() }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        }
        val hall = next(login, MainActivity::class.java)
        settle()
        hall.findViewById<AHBottomNavigation>(R.id.bn_navigation).setCurrentItem(tab.code, true)
        settle()
        return hall
    }

    /** Lets the io-thread calls post back to the main looper. */
    fun settle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /** Hands the result [child] finished with to [parent], which started it for a result. */
    fun returnTo(parent: Activity, child: Activity) {
        settle()
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        settle()
    }

    /** Lays the list out on a phone-sized screen so that its rows are bound, and answers it. */
    fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return this
    }
}
