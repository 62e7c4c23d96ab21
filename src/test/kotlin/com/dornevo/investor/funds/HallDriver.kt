package com.dornevo.investor.funds

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro.ExclusiveLoanIntroActivity
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.nui.launch.cpn.CpnActivity
import com.dornevo.investor.nui.launch.twoFA.TwoFAActivity
import com.dornevo.investor.nui.launch.twoFADone.TwoFADoneActivity
import com.dornevo.investor.start.UserDriver
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import com.dornevo.investor.start.UserDriver.type
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendServer
import java.io.File

/** What the crowdfunding and funds tests share: the way into the hall, its tabs, dialogs and the host's picks. */
object HallDriver {

    /**
     * From the launcher to the hall as the member: logs in and answers what the log-in asks on the way
     * (confirm the phone number, the code the stand-in sent, the done screen), handing each finished
     * screen's result back to the screen that asked for it, as the host does.
     */
    fun hall(server: BackendServer, countryId: Int, email: String, password: String): MainActivity {
        val mobile = server.backend.member(email).get("mobile").asString
        val started = ArrayDeque<Activity>(listOf(UserDriver.logIn(countryId, email, password)))
        while (true) {
            val top = started.last()
            val intent = await("${top.javaClass.simpleName} to go on") { shadowOf(top).nextStartedActivity ?: if (top.isFinishing) Intent() else null }
            if (intent.component == null) {
                started.removeLast()
                shadowOf(started.last()).receiveResult(top.intent, shadowOf(top).resultCode, shadowOf(top).resultIntent)
                continue
            }
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val screen = UserDriver.open(type, intent)
            when (screen) {
                is MainActivity -> return screen
                is CpnActivity -> {
                    screen.type(R.id.et_mobile, mobile.substring(3))
                    screen.click(R.id.cl_continue)
                }
                is TwoFAActivity -> {
                    val code = await("the code sent to $mobile") { server.backend.lastCode(mobile) }
                    screen.findViewById<EditText>(R.id.piv_pin).setText(code)
                }
                is TwoFADoneActivity -> screen.click(R.id.btn_continue)
            }
            started.addLast(screen)
        }
    }

    /** Reads the exclusive-loan intro the hall opens once and continues to the hall it opens anew. */
    fun pastExclusiveIntro(hall: MainActivity): MainActivity {
        val intro = next(hall, ExclusiveLoanIntroActivity::class.java)
        intro.click(R.id.btn_continue)
        return next(intro, MainActivity::class.java)
    }

    /**
     * The next Activity [from] starts, opened as the host opens it: the intent's extras go through a
     * Parcel on their way (Robolectric hands the same objects on), and come back with the app's class loader.
     */
    fun <A : Activity> nextMarshalled(from: Activity, expected: Class<A>): A {
        val intent = await("${from.javaClass.simpleName} to open a screen") { shadowOf(from).nextStartedActivity }
        assertEquals(expected.name, intent.component?.className)
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return UserDriver.open(expected, Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(expected.classLoader) })
        } finally {
            parcel.recycle()
        }
    }

    /**
     * The host brings [screen] to the front again when the screen opened over it has closed: it was
     * paused and stopped beneath that screen, and now restarts and resumes.
     */
    fun backTo(screen: Activity) {
        fun perform(name: String, vararg args: Any) = Activity::class.java.declaredMethods
            .first { it.name == name && it.parameterCount == args.size }.apply { isAccessible = true }.invoke(screen, *args)
        perform("performPause")
        perform("performStop", false, "stop")
        perform("performRestart", true)
        perform("performResume", false, "resume")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view of the hall's page (a fragment of a tab's pager) of [type], once it is there. */
    fun <F : Fragment> MainActivity.page(type: Class<F>): View = await("the ${type.simpleName} page") {
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { type.isInstance(it) }?.view
    }

    /** Taps the hall's bottom bar at [tab]. */
    fun MainActivity.tab(tab: HallTab) {
        findViewById<AHBottomNavigation>(R.id.bn_navigation).setCurrentItem(tab.code, true)
    }

    /** The dialog showing now, once it shows (and shows [text], if given). */
    fun dialog(text: String? = null): AlertDialog = await("a dialog ${text ?: ""}") {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && (text == null || it.window!!.decorView.shows(text)) }
    }

    /** Taps the dialog's OK; the dialog hands the tap on through the main looper. */
    fun ok(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks [item] of the list dialog showing now. */
    fun pick(item: String) {
        val list = await("a list with $item") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView?.takeIf { l ->
                (0 until (l.adapter?.count ?: 0)).any { l.adapter.getItem(it).toString() == item }
            }
        }
        val at = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.performItemClick(list, at, at.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Plays the gallery: answers the image pick [from] started with a picture it serves at a content
     * Uri as a stream (Robolectric's image decoder reads streams, not file descriptors).
     */
    fun answerImagePick(from: Activity) {
        val pick = await("the image pick") { shadowOf(from).nextStartedActivityForResult }
        val picture = File.createTempFile("picked", ".png").apply { deleteOnExit() }
        picture.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://host.gallery/images/${picture.name}")
        shadowOf(from.contentResolver).registerInputStream(uri, picture.inputStream())
        shadowOf(from).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}
