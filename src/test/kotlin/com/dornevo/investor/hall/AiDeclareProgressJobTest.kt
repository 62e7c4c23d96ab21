package com.dornevo.investor.hall

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.dashboard.aiNotice.AINoticeActivity
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.hall.aiDeclareProgress.AIDeclareProgressActivity
import com.dornevo.investor.nui.hall.selectFile.SelectFileActivity
import com.dornevo.investor.start.HallDriver
import com.dornevo.investor.start.HallDriver.returnTo
import com.dornevo.investor.start.HallDriver.tab
import com.dornevo.investor.start.StandInBackend
import com.dornevo.investor.start.UserDriver
import com.dornevo.investor.start.UserDriver.await
import com.dornevo.investor.start.UserDriver.click
import com.dornevo.investor.start.UserDriver.next
import com.dornevo.investor.start.UserDriver.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Dashboard AI notice -> Declare now -> criterion -> documents from camera, gallery and PDF -> complete. */
@RunWith(RobolectricTestRunner::class)
class AiDeclareProgressJobTest {
    @get:Rule val standIn = StandInBackend()

    /** Taps an upload row of the step, then [item] of the source dialog (photo, gallery, PDF). */
    private fun pick(progress: Activity, row: Int, item: Int) {
        progress.findViewById<View>(row).findViewById<View>(R.id.cl_upload).performClick()
        HallDriver.pick(item)
    }

    @Test
    fun declaresAccreditedWithDocumentsFromCameraGalleryAndPdf() {
        val hall = HallDriver.hall(standIn.server)
        hall.tab(HallTab.TAB_DASHBOARD)
        await("the AI notice") { hall.window.decorView.takeIf { it.shows("Declare as an accredited investor") } }
        hall.click(R.id.cl_notice)
        val notice = next(hall, AINoticeActivity::class.java)
        notice.click(R.id.btn_declare)
        val progress = next(notice, AIDeclareProgressActivity::class.java)
        val screen = progress.window.decorView
        assertTrue(screen.shows("My income in the last 12 months was at least S$300,000."))
        progress.click(R.id.fl_content_one)
        await("the upload step") { screen.takeIf { it.shows("Notice of assessment") } }
        // Submit stays disabled until a document has been uploaded.
        assertEquals(false, progress.findViewById<View>(R.id.btn_submit).isEnabled)

        // Camera: the host writes the photo where the app asked it to.
        pick(progress, R.id.udv_noa, 0)
        HallDriver.answerCamera(progress)
        // The first upload enables Submit, so the test uses that as its sign that the photo upload
        // is done.
        await("the photo uploaded") { progress.findViewById<View>(R.id.btn_submit).takeIf { it.isEnabled } }

        // Gallery: the host answers with the picked image's content Uri, whose bytes it serves.
        pick(progress, R.id.udv_payslip, 1)
        HallDriver.answerImagePick(progress)

        // PDF: the member picks the file in SelectFileActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Writes a small file beginning with a PDF header, so the picker has a PDF to offer.
        File(Environment.getExternalStorageDirectory(), "payslip-may.pdf").writeText("%PDF-1.4 payslip")
        pick(progress, R.id.udv_payslip, 2)
        // Takes the intent the app started for a result and checks that it targets the file
        // picker.
        val pdf = shadowOf(progress).nextStartedActivityForResult
        assertEquals(SelectFileActivity::class.java.name, pdf.intent.component?.className)
        // Opening the picker with that same intent gives it the extras the app sent.
        val picker = UserDriver.open(SelectFileActivity::class.java, pdf.intent)
        val list = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // `single` fails unless exactly one row is the written file.
        val row = (0 until list.adapter.count).single { list.adapter.getItem(it) == "payslip-may.pdf" }
        list.performItemClick(null, row, row.toLong())
        returnTo(progress, picker)

        val docs = await("three documents on the server") {
            standIn.server.backend.member("ana.lim@example.com").getAsJsonArray("docs")?.takeIf { it.size() == 3 }
        }
        // The documents are in upload order: the assessment notice from the camera, then the
        // gallery payslip, then the PDF payslip.
        assertEquals(listOf("NOA", "PAYSLIP", "PAYSLIP"), docs.map { it.asJsonObject.get("doc_type").asString })
        progress.click(R.id.btn_submit)
        await("the complete step") { screen.takeIf { it.shows("Declaration submitted") } }
        // Submitting records a request to change the entity to ACCREDITED, with status INIT.
        val request = standIn.server.backend.member("ana.lim@example.com").getAsJsonObject("entityRequest")
        assertEquals("ACCREDITED", request.get("to").asString)
        assertEquals("INIT", request.get("status").asString)

        progress.click(R.id.btn_done)
        // Done finishes the progress screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(progress).resultCode)
        assertTrue(progress.isFinishing)
        // Back on the dashboard, the entity is loaded again and the card says the declaration is in.
        returnTo(notice, progress)
        assertTrue(notice.isFinishing)
        returnTo(hall, notice)
        await("the submitted card") { hall.window.decorView.takeIf { it.shows("Declaration submitted") } }
    }
}
