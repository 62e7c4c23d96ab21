package com.dornevo.investor.hall

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.dornevo.dornevo.R
import com.dornevo.investor.hall.HallDriver.tapTab
import com.dornevo.investor.nui.dashboard.aiNotice.AINoticeActivity
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.aiDeclareProgress.AIDeclareProgressActivity
import com.dornevo.investor.nui.hall.selectFile.SelectFileActivity
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Paths
import javax.imageio.ImageIO

/** Dashboard AI notice -> Declare now -> criterion -> documents from camera, gallery and PDF -> complete. */
@RunWith(RobolectricTestRunner::class)
class AiDeclareProgressJobTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(8089, Paths.get("stubs/server/data"))
    }

    @After
    fun tearDown() = server.stop()

    /** A real PNG, as a camera or gallery would hand over. */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    /** Taps an upload row of the step, then [item] of the source dialog (photo, gallery, PDF). */
    private fun pick(progress: Activity, row: Int, item: Int) {
        progress.findViewById<View>(row).findViewById<View>(R.id.cl_upload).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, item, item.toLong())
    }

    @Test
    fun declaresAccreditedWithDocumentsFromCameraGalleryAndPdf() {
        val hall = HallDriver.logInToHall()
        hall.tapTab(HallTab.TAB_DASHBOARD)
        await("the AI notice") { hall.window.decorView.takeIf { it.shows("Declare as an accredited investor") } }
        hall.click(R.id.cl_notice)
        val notice = next(hall, AINoticeActivity::class.java)
        notice.click(R.id.btn_declare)
        val progress = next(notice, AIDeclareProgressActivity::class.java)
        val screen = progress.window.decorView
        assertTrue(screen.shows("My income in the last 12 months was at least S$300,000."))
        progress.click(R.id.fl_content_one)
        await("the upload step") { screen.takeIf { it.shows("Notice of assessment") } }
        assertEquals(false, progress.findViewById<View>(R.id.btn_submit).isEnabled)

        // Camera: the host writes the photo where the app asked it to.
        pick(progress, R.id.udv_noa, 0)
        val camera = shadowOf(progress).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        progress.contentResolver.openOutputStream(output)!!.use { it.write(png()) }
        shadowOf(progress).receiveResult(camera.intent, Activity.RESULT_OK, null)
        await("the photo uploaded") { progress.findViewById<View>(R.id.btn_submit).takeIf { it.isEnabled } }

        // Gallery: the host answers with the picked image's content Uri, whose bytes it serves.
        pick(progress, R.id.udv_payslip, 1)
        val gallery = shadowOf(progress).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.action)
        val picked = Uri.parse("content://com.android.gallery3d.provider/picasa/item/7")
        val image = png()
        shadowOf(progress.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(image) }
        shadowOf(progress).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))

        // PDF: the member picks the file in SelectFileActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        File(Environment.getExternalStorageDirectory(), "payslip-may.pdf").writeText("%PDF-1.4 payslip")
        pick(progress, R.id.udv_payslip, 2)
        val pdf = shadowOf(progress).nextStartedActivityForResult
        assertEquals(SelectFileActivity::class.java.name, pdf.intent.component?.className)
        val picker = com.dornevo.investor.start.UserDriver.open(SelectFileActivity::class.java, pdf.intent)
        val list = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        val row = (0 until list.adapter.count).single { list.adapter.getItem(it) == "payslip-may.pdf" }
        list.performItemClick(null, row, row.toLong())
        shadowOf(progress).receiveResult(pdf.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val docs = await("three documents on the server") {
            server.backend.member("ana.lim@example.com").getAsJsonArray("docs")?.takeIf { it.size() == 3 }
        }
        assertEquals(listOf("NOA", "PAYSLIP", "PAYSLIP"), docs.map { it.asJsonObject.get("doc_type").asString })
        progress.click(R.id.btn_submit)
        await("the complete step") { screen.takeIf { it.shows("Declaration submitted") } }
        val request = server.backend.member("ana.lim@example.com").getAsJsonObject("entityRequest")
        assertEquals("ACCREDITED", request.get("to").asString)
        assertEquals("INIT", request.get("status").asString)

        progress.click(R.id.btn_done)
        assertEquals(Activity.RESULT_OK, shadowOf(progress).resultCode)
        assertTrue(progress.isFinishing)
        // Back on the dashboard, the entity is loaded again and the card says the declaration is in.
        shadowOf(notice).receiveResult(progress.intent, Activity.RESULT_OK, null)
        assertTrue(notice.isFinishing)
        shadowOf(hall).receiveResult(notice.intent, Activity.RESULT_OK, null)
        await("the submitted card") { hall.window.decorView.takeIf { it.shows("Declaration submitted") } }
    }
}
