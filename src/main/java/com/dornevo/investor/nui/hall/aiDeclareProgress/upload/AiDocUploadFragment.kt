/*
 * AiDocUploadFragment shows document upload slots and lets the user add files to each slot by
 * camera, gallery or PDF picker. The rich flag picks which group of slots is shown: title deed,
 * bank statement and investment statement, or NOA and payslip. Tapping a slot's upload action
 * stores a new UploadMultipleDoc in curUploadDoc and opens a source dialog. The chosen activity's
 * result comes back to onActivityResult, which passes curUploadDoc to viewModel.resizeAndUpload.
 * Finished documents arrive through onBaseData and are appended to their slot, and the submit
 * button stays enabled only while a shown group's list is non-empty.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.upload

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.DocumentType
import com.dornevo.investor.model.UploadMultipleDoc
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.hall.aiDeclareProgress.AIDeclareProgressView
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.AIDeclareProgressActivityData
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.DocAIDeclareProgressActivityData
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.GetPhotoAIDeclareProgressActivityData
import com.dornevo.investor.nui.hall.selectFile.SelectFileActivity
import com.dornevo.investor.util2.AppUtils
import com.nbsp.materialfilepicker.MaterialFilePicker

import kotlinx.android.synthetic.main.fragment_ai_doc_upload.*

import java.io.File
import java.util.regex.Pattern

class AiDocUploadFragment : ViewModelFragment<AIDeclareProgressActivityData, UploadViewModelFactory, DocUploadViewModel>() {

    override fun getViewModelClass() = DocUploadViewModel::class.java

    companion object {
        /**
         * Request codes for the camera, PDF and gallery results; REQUEST_PDF also serves as the
         * storage-permission request code.
         */
        const val REQUEST_CAMERA = 38
        const val REQUEST_PDF = 39
        const val REQUEST_GALLERY = 40

        /**
         * A null rich is stored as false, so callers that omit it get the NOA/payslip slots.
         */
        fun newInstance(rich : Boolean?) : AiDocUploadFragment{
            val aiDocUploadFragment = AiDocUploadFragment()
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_RICH",rich ?: false)
            aiDocUploadFragment.arguments = bundle
            return aiDocUploadFragment
        }
    }

    /**
     * Set only by a slot's upload callback, before the source dialog opens; startCamera and
     * onActivityResult both read it, so every source launch must follow a slot tap.
     */
    private lateinit var curUploadDoc : UploadMultipleDoc
    /**
     * One list per slot, handed to that slot's view through bind and to UploadMultipleDoc when an
     * upload starts; hasDocuments reads these lists to decide whether submit is enabled.
     */
    private val noaDocs : MutableList<UploadMultipleDoc> = mutableListOf()
    private val payslipDocs : MutableList<UploadMultipleDoc> = mutableListOf()
    private val titleDeedDocs : MutableList<UploadMultipleDoc> = mutableListOf()
    private val bankStatementDocs : MutableList<UploadMultipleDoc> = mutableListOf()
    private val investmentStatementDocs : MutableList<UploadMultipleDoc> = mutableListOf()

    /**
     * Chooses both which slots setupDocumentViews shows and which lists hasDocuments counts.
     */
    private var rich : Boolean = false
    /**
     * Set in onAttach only when the activity implements AIDeclareProgressView and cleared in
     * onDetach; while it is null, submit logs the event but triggers no reload.
     */
    private var host : AIDeclareProgressView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, rich keeps its default of false.
        arguments?.let {
            rich = it.getBoolean("EXTRA_RICH")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ai_doc_upload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        iv_top.setImageResource(R.drawable.ic_doc)

        tv_top_title.text = getString(R.string.lbl_aiDocUpload_title)
        tv_top_content.text = getString(R.string.lbl_aiDocUpload_description)

        setupDocumentViews()
        // The lists start empty, so the button starts disabled until a document is added.
        updateSubmitButton()

        btn_submit.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_SUBMIT_CLICK)
            host?.requestReload()
        }
    }

    /**
     * Only an uploadDoc that is not null is handled; a PDF is added at once, a photo is passed to
     * loadPhotoForDocument instead, and GetPhoto data is added as it comes.
     */
    override fun onBaseData(baseData: AIDeclareProgressActivityData) {
        if(baseData is DocAIDeclareProgressActivityData){
            baseData.uploadDoc?.let{doc ->
                if(doc.isPdf){
                    addDocument(doc)
                }
                else{
                    viewModel.loadPhotoForDocument(doc,context!!)
                }
            }
        } else if (baseData is GetPhotoAIDeclareProgressActivityData){
            baseData.uploadDoc?.let{ doc ->
                addDocument(doc)
            }
        }
    }

    /**
     * Each branch records a path on curUploadDoc and passes the app's files directory as root;
     * only the gallery branch also passes a Uri. A result that is not OK goes to super, and an OK
     * result with an unknown code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var imageUri : Uri? = null
        var root: File? = null
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_PDF -> {
                    // The PDF picker returns a file path string under this extra key, not a
                    // content Uri.
                    val uri = data?.getStringExtra("result_file_path")
                    uri?.let {
                        curUploadDoc.path = uri
                        root = context?.getFilesDir()
                        viewModel.resizeAndUpload(curUploadDoc,null,root,requireContext().contentResolver)
                    }
                }

                REQUEST_CAMERA -> {
                    // The path was already set in startCamera and the camera writes into that
                    // file, so the returned Intent is not read.
                    root = context?.getFilesDir()
                    viewModel.resizeAndUpload(curUploadDoc,null,root,requireContext().contentResolver)
                }

                REQUEST_GALLERY -> {
                    imageUri = data?.data
                    imageUri?.let {
                        // Uri.path is stored as the document path, while the Uri itself is passed
                        // on so it can be read through the content resolver.
                        curUploadDoc.path = it.path
                        root = context?.getFilesDir()
                        viewModel.resizeAndUpload(curUploadDoc,imageUri,root,requireContext().contentResolver)
                    }

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AIDeclareProgressView) {
            host = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    /**
     * Appends to the list carried by the document and shows it in the document's slot view, then
     * refreshes the submit state.
     */
    private fun addDocument(doc: UploadMultipleDoc) {
        doc.list.add(doc)
        doc.udv.addDocument(doc)
        updateSubmitButton()
    }

    /**
     * Only the shown group counts. For example, with rich false and one payslip this returns true,
     * while with rich true, NOA entries alone would give false.
     */
    private fun hasDocuments(): Boolean {
        return if (rich) {
            titleDeedDocs.isNotEmpty() ||
                    bankStatementDocs.isNotEmpty() ||
                    investmentStatementDocs.isNotEmpty()
        } else {
            noaDocs.isNotEmpty() || payslipDocs.isNotEmpty()
        }
    }

    private fun updateSubmitButton() {
        btn_submit.isEnabled = hasDocuments()
    }

    /**
     * Picks from external image media, wrapped in a chooser with an empty title; the result
     * returns under REQUEST_GALLERY.
     */
    private fun openGallery() {
        val gallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        gallery.type = "image/*"
        startActivityForResult(Intent.createChooser(gallery, ""), AiDocUploadFragment.REQUEST_GALLERY)
    }

    /**
     * Each slot callback takes a flag: true starts an upload for that slot's document type, view
     * and list; false removes the given document from the list and refreshes submit.
     */
    private fun showNormalDocumentViews() {
        cl_normal.visibility = View.VISIBLE
        cl_super.visibility = View.GONE

        udv_noa.bind(
            title = getString(R.string.lbl_aiDocUpload_noa),
            description = getString(R.string.lbl_aiDocUpload_noaDescription),
            list = noaDocs,
            callback = { isUploadEvent, doc ->
                if (isUploadEvent) {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_NOA_CLICK)
                    curUploadDoc = UploadMultipleDoc(
                        DocumentType.NOA,
                        udv_noa,
                        noaDocs
                    )
                    openUploadSourceDialog()
                } else {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_DELETE_DOCUMENT_CLICK)
                    // A document that is not in the list leaves it unchanged.
                    noaDocs.remove(doc)
                    updateSubmitButton()
                }
            }
        )

        udv_payslip.bind(
            title = getString(R.string.lbl_aiDocUpload_payslip),
            description = getString(R.string.lbl_aiDocUpload_payslipDescription),
            list = payslipDocs,
            callback = { isUploadEvent, doc ->
                if (isUploadEvent) {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_PAYSLIP_CLICK)
                    curUploadDoc = UploadMultipleDoc(
                        DocumentType.PAYSLIP,
                        udv_payslip,
                        payslipDocs
                    )
                    openUploadSourceDialog()
                } else {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_DELETE_DOCUMENT_CLICK)
                    payslipDocs.remove(doc)
                    updateSubmitButton()
                }
            }
        )
    }

    /**
     * These slots are bound with a title only and no description.
     */
    private fun showSuperDocumentViews() {
        cl_normal.visibility = View.GONE
        cl_super.visibility = View.VISIBLE

        udv_tdop.bind(
            title = getString(R.string.lbl_aiDocUpload_titleDeedOfProperty),
            list = titleDeedDocs,
            callback = { isUploadEvent, doc ->
                if (isUploadEvent) {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_TITLE_DEED_PROPERTY_CLICK)
                    curUploadDoc = UploadMultipleDoc(
                        DocumentType.TITLE_DEED_OF_PROPERTY,
                        udv_tdop,
                        titleDeedDocs
                    )
                    openUploadSourceDialog()
                } else {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_DELETE_DOCUMENT_CLICK)
                    titleDeedDocs.remove(doc)
                    updateSubmitButton()
                }
            }
        )

        udv_bank_statement.bind(
            title = getString(R.string.lbl_aiDocUpload_bankStatement),
            list = bankStatementDocs,
            callback = { isUploadEvent, doc ->
                if (isUploadEvent) {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_BANK_STATEMENT_CLICK)
                    curUploadDoc = UploadMultipleDoc(
                        DocumentType.BANK_STATEMENT,
                        udv_bank_statement,
                        bankStatementDocs
                    )
                    openUploadSourceDialog()
                } else {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_DELETE_DOCUMENT_CLICK)
                    bankStatementDocs.remove(doc)
                    updateSubmitButton()
                }
            }
        )

        udv_investment_statement.bind(
            title = getString(R.string.lbl_aiDocUpload_investmentAccountStatement),
            list = investmentStatementDocs,
            callback = { isUploadEvent, doc ->
                if (isUploadEvent) {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_INVESTMENT_ACCOUNT_STATEMENT_CLICK)
                    curUploadDoc = UploadMultipleDoc(
                        DocumentType.INVESTMENT_ACCOUNT_STATEMENT,
                        udv_investment_statement,
                        investmentStatementDocs
                    )
                    openUploadSourceDialog()
                } else {
                    viewModel.logEvent(AnalyticsEvent.AI_DOCUMENT_UPLOAD_DELETE_DOCUMENT_CLICK)
                    investmentStatementDocs.remove(doc)
                    updateSubmitButton()
                }
            }
        )
    }

    private fun setupDocumentViews() {
        if (rich) {
            showSuperDocumentViews()
        } else {
            showNormalDocumentViews()
        }
    }

    /**
     * The click index follows the items array: 0 camera, 1 gallery, 2 PDF, so reordering the
     * strings also requires reordering the when branches.
     */
    private fun openUploadSourceDialog() {
        val items = arrayOf(
            getString(R.string.lbl_photo_take),
            getString(R.string.lbl_photo_choose),
            getString(R.string.lbl_pdf_choose)
        )

        showItemsDialog(items, DialogInterface.OnClickListener { _, i ->
            when (i) {
                0 -> startCamera()
                1 -> openGallery()
                2 -> openPdfPicker()
            }
        })
    }

    /**
     * If AppUtils.createImageFile returns null, no camera is launched and nothing is shown.
     */
    private fun startCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile = AppUtils.createImageFile(context)
        photoFile?.let {
            // The path is recorded before launch because the REQUEST_CAMERA branch relies on it
            // being set already.
            curUploadDoc.updatePath(it.absolutePath)
            val photoPath = FileProvider.getUriForFile(
                context!!,
                "com.dornevo.dornevo.provider",
                photoFile
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoPath)
            startActivityForResult(cameraIntent, REQUEST_CAMERA)
        }
    }

    fun openPdfPicker() {
        // Without read-storage permission it is requested first; the picker opens once granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED) {

            // Opens SelectFileActivity for this fragment, lists hidden files and shows only names
            // ending in ".pdf"; the chosen path returns under REQUEST_PDF.
            val picker = MaterialFilePicker()
            picker.withCustomActivity(SelectFileActivity::class.java)
            picker.withSupportFragment(this)
            picker.withFilterDirectories(false)
            picker.withRequestCode(AiDocUploadFragment.REQUEST_PDF)
            picker.withFilter(Pattern.compile(".*\\.pdf$"))
            picker.withHiddenFiles(true)
            picker.start()
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PDF)
        }
    }

    /**
     * Reopens the picker only when the first grant result is granted; a denied or empty result
     * does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PDF && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            openPdfPicker()
        }
    }
}
