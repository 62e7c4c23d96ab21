package com.dornevo.investor.start

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro.ExclusiveLoanIntroActivity
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.nui.launch.cpn.CpnActivity
import com.dornevo.investor.nui.launch.twoFA.TwoFAActivity
import com.dornevo.investor.nui.launch.twoFADone.TwoFADoneActivity
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import com.dornevo.investor.start.UserDriver.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import io.intercom.android.sdk.Intercom
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

/**
 * The hall as a member reaches it from the launcher, its tabs and pages, and the steps the job tests
 * take on the screens it opens: dialogs and their lists, results handed back, the host's camera,
 * gallery and browser engine.
 */
object HallDriver {

    /**
     * From the launcher to the hall as the member (Ana Lim, SG, unless named), as the user then sees it:
     * logs in; on a host with a finger enrolled accepts the biometric set-up the log-in offers; answers
     * what the log-in asks on the way (confirm the phone number, the code the stand-in sent, the done
     * screen), handing each finished screen's result back to the screen that asked for it, as the host
     * does. In SG the crowdfunding list (the hall's first tab) lists the exclusive loan SG-GL-5103 of the
     * seed, so the hall first brings the exclusive-loan intro: read, and continued past.
     */
    fun hall(
        server: BackendServer, countryId: Int = R.id.civ_singapore, email: String = "ana.lim@example.com",
        password: String = "Secret123!", fingerEnrolled: Boolean = false,
    ): MainActivity {
        fun mobile() = server.backend.member(email).get("mobile").asString
        val started = ArrayDeque<Activity>(listOf(UserDriver.logIn(countryId, email, password, fingerEnrolled)))
        if (fingerEnrolled) {
            await("the biometric set-up") { ShadowBiometricPrompt.getCurrentPrompt() }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        }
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
                is MainActivity -> {
                    val hall = if (countryId == R.id.civ_singapore) pastExclusiveIntro(screen) else screen
                    settle()
                    return hall
                }
                is CpnActivity -> {
                    screen.type(R.id.et_mobile, mobile().substring(3))
                    screen.click(R.id.cl_continue)
                }
                is TwoFAActivity -> {
                    val code = await("the code sent to ${mobile()}") { server.backend.lastCode(mobile()) }
                    screen.findViewById<EditText>(R.id.piv_pin).setText(code)
                }
                is TwoFADoneActivity -> screen.click(R.id.btn_continue)
            }
            started.addLast(screen)
        }
    }

    /**
     * Reads the exclusive-loan intro the hall opens once and continues to the hall it opens anew. The
     * intro, started last, is the screen on top: what the hall started before it (UpdateMyInfo, for a
     * member whose MyInfo pass has expired) is passed over.
     */
    private fun pastExclusiveIntro(hall: MainActivity): MainActivity {
        val started = await("the exclusive-loan intro") {
            generateSequence { shadowOf(hall).nextStartedActivity }.firstOrNull { it.component?.className == ExclusiveLoanIntroActivity::class.java.name }
        }
        val intro = UserDriver.open(ExclusiveLoanIntroActivity::class.java, started)
        assertTrue(intro.window.decorView.shows("Exclusive loans are here"))
        intro.click(R.id.btn_continue)
        return next(intro, MainActivity::class.java)
    }

    /** How often the Intercom stand-in was asked to show [what] (it counts instead of showing). */
    fun intercomShown(what: String): Int =
        Intercom::class.java.getDeclaredField(what).apply { isAccessible = true }.getInt(Intercom.client())

    /** Lets the io-thread calls post back to the main looper. */
    fun settle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /** [intent] as the host delivers it: its extras written to a Parcel and read back (Robolectric hands the same objects on). */
    fun delivered(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    /** The next Activity [from] starts, opened as the host opens it: the intent [delivered], its extras read with the app's class loader. */
    fun <A : Activity> nextMarshalled(from: Activity, expected: Class<A>): A {
        val intent = await("${from.javaClass.simpleName} to open a screen") { shadowOf(from).nextStartedActivity }
        assertEquals(expected.name, intent.component?.className)
        return UserDriver.open(expected, delivered(intent).apply { setExtrasClassLoader(expected.classLoader) })
    }

    /** Hands the result [child] finished with to [parent], which started it for a result. */
    fun returnTo(parent: Activity, child: Activity) {
        settle()
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        settle()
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

    /** Taps the hall's bottom bar at [tab] (the bar lays its items out in HallTab order) and lets the tab load. */
    fun MainActivity.tab(tab: HallTab) {
        fun clickable(v: View): List<View> = when {
            v.hasOnClickListeners() -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { clickable(v.getChildAt(it)) }
            else -> emptyList()
        }
        clickable(findViewById(R.id.bn_navigation))[tab.code].performClick()
        settle()
    }

    /** The hall's fragment of [type] (a tab, or a page of a tab's pager), once its view is there. */
    fun <F : Fragment> MainActivity.fragment(type: Class<F>): F = await("the ${type.simpleName} page") {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        all(supportFragmentManager.fragments).firstOrNull { type.isInstance(it) && it.view != null }?.let(type::cast)
    }

    /** The view of the hall's page of [type], once it is there. */
    fun <F : Fragment> MainActivity.page(type: Class<F>): View = fragment(type).requireView()

    /** Lays the list out on a phone-sized screen so that its rows are bound, and answers it. */
    fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return this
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

    /** Picks the item at [index] of the list dialog showing now (the last shown, whatever shows over it). */
    fun pick(index: Int) {
        val list = await("a list dialog") {
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing && it.listView?.adapter != null }?.listView
        }
        list.performItemClick(list.getChildAt(index), index, list.adapter.getItemId(index))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity [from] started for a result whose component or action is [what], once started. */
    fun startedForResult(from: Activity, what: String): ShadowActivity.IntentForResult =
        await("$what to open for a result") {
            generateSequence { shadowOf(from).nextStartedActivityForResult }
                .firstOrNull { it.requestCode >= 0 && (it.intent.component?.className == what || it.intent.action == what) }
        }

    /** A small PNG photo, as the host's camera or gallery hands one over. */
    fun photo(): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    /** Plays the camera [from] started: it writes a photo to the file the app hands it, and answers. */
    fun answerCamera(from: Activity) {
        val started = startedForResult(from, MediaStore.ACTION_IMAGE_CAPTURE)
        val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        from.contentResolver.openOutputStream(output)!!.use { it.write(photo()) }
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, Intent())
    }

    private var picks = 0

    /**
     * Plays the gallery: answers the image pick (a chooser) [from] started with a photo it serves at a
     * content Uri as a stream (Robolectric's image decoder reads streams, not file descriptors).
     */
    fun answerImagePick(from: Activity) {
        val started = startedForResult(from, Intent.ACTION_CHOOSER)
        val picked = Uri.parse("content://host.gallery/images/picked${++picks}.png")
        val image = photo()
        shadowOf(from.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(image) }
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    /**
     * Plays the browser engine the host lacks for [web]: loads the page the web view was asked for, with
     * the headers the app gave it, and hands the app the redirect the page makes. Answers where it leads.
     */
    fun followRedirect(web: WebView): String {
        val shadow = shadowOf(web)
        val connection = URL(await("the page") { shadow.lastLoadedUrl }).openConnection() as HttpURLConnection
        shadow.lastAdditionalHttpHeaders?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        val target = Regex("url=([^\"]+)\"").find(connection.inputStream.bufferedReader().readText())!!.groupValues[1]
        shadow.webViewClient.onPageStarted(web, target, null)
        shadowOf(Looper.getMainLooper()).idle()
        return target
    }
}
