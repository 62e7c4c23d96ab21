/*
 * Collects a tax type, a tax number and an uploaded photo or document, then saves them through
 * RdnTaxViewModel. onViewCreated fills the fields from the view model's tax record, binds the
 * upload and continue controls, and requests the type list. Results come back through onBaseData
 * as typed data objects, and each one drives the next step. An upload goes from a dialog to the
 * camera or gallery, and onActivityResult passes the image to uploadPhoto. The shared taxData
 * record is changed by validation, the type picker and the type lookup, and is what gets saved.
 */
package com.dornevo.investor.nui.launch.rdn.npwp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.DocumentType
import com.dornevo.investor.model.UploadSingleDoc
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.GetDocRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.GetPhotoRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.GetSAValuesRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.UploadDocRdnFragmentData
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.nui.view.UploadSingleDocView
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.AppUtils
import com.dornevo.investor.util2.InputValidator

import java.io.File

class NpwpTaxFragment: ViewModelFragment<RdnFragmentData, RdnTaxViewModelFactory, RdnTaxViewModel>() {
    companion object {
        fun newInstance() = NpwpTaxFragment()
    }

    /**
     * Set in onAttach only when the host implements RdnNavigationListener and cleared in onDetach,
     * so a successful save moves on only under such a host.
     */
    private var listener: RdnNavigationListener? = null

    /**
     * The first access takes the record from the view model, and that same object is then changed
     * in place and passed to saveRdnTax.
     */
    private val taxData by lazy {
        viewModel.getRdnTax()
    }

    /**
     * Assigned in onViewCreated and replaced on each upload click and by a fetched document;
     * launchCamera and onActivityResult read it, so they depend on onViewCreated having run.
     */
    private lateinit var npwpUploadDoc: UploadSingleDoc

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The checks run in order: type, then number, then upload. Each failure sets an error on its
     * own field.
     */
    private fun validate(): Boolean {
        var isValid = true

        val typeId = findViewById<FSEditText>(ViewIds.et_npwp_type).text.toString().trim()
        if (!InputValidator.isNotEmpty(typeId)) {
            isValid = false
            findViewById<FSEditText>(ViewIds.et_npwp_type).setError(getString(R.string.msg_general_empty_invalid))
        }

        val tax = findViewById<FSEditText>(ViewIds.et_tax).text.toString().trim()
        if (isValid && !InputValidator.isNotEmpty(tax)) {
            isValid = false
            findViewById<FSEditText>(ViewIds.et_tax).setError(getString(R.string.msg_general_empty_invalid))
        } else {
            // Only digits are kept, so "12.345.678-9" becomes "123456789", and taxData gets the
            // number only when isValidNumber accepts it.
            val taxNumber = tax.filter { it.isDigit() }
            if (InputValidator.isValidNumber(taxNumber)) {
                taxData.rdnTaxNumber = taxNumber
            } else {
                isValid = false
                findViewById<FSEditText>(ViewIds.et_tax).setError(getString(R.string.msg_general_input_invalid))
            }
        }

        // The upload check runs only when the earlier checks passed, so the message shows only
        // once the fields are filled.
        if (isValid && !findViewById<UploadSingleDocView>(ViewIds.cl_upload).isCompleted) {
            isValid = false
            showMessage(getString(R.string.msg_rdn_npwp_empty))
        }

        return isValid
    }

    private fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        // 39: pick image request
        startActivityForResult(Intent.createChooser(intent, ""), 39)
    }

    private fun showPhotoOptions() {
        showItemsDialog(arrayOf(
                getString(R.string.lbl_photo_take),
                getString(R.string.lbl_photo_choose)
        )) { _, which ->
            when (which) {
                // The indexes follow the order of the two labels above: take a photo first, then
                // choose one.
                0 -> launchCamera()
                1 -> pickImageFromGallery()
            }
        }
    }

    /**
     * The file path is stored in the upload doc before launch because the camera writes to the
     * given URI. The request-38 branch of onActivityResult then uploads from that stored path. If
     * createImageFile returns null, nothing is launched.
     */
    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile: File? = AppUtils.createImageFile(context)
        if (photoFile != null) {
            npwpUploadDoc.updatePath(photoFile.absolutePath)
            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws.
            val uri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.dornevo.dornevo.provider",
                    photoFile
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // 38: capture image request
            startActivityForResult(intent, 38)
        }
    }

    override fun isCustomHandled(baseData: RdnFragmentData): Boolean {
        when (baseData) {
            is GetDocRdnFragmentData -> {
                // Shows the empty-upload message, while the return value is left to the base
                // class.
                showMessage(getString(R.string.msg_rdn_npwp_empty))
            }
            else -> {}
        }
        return super.isCustomHandled(baseData)
    }

    override fun onBaseData(baseData: RdnFragmentData) {
        when (baseData) {
            is SaveRdnFragmentData -> {
                listener?.onNext()
            }
            is UploadDocRdnFragmentData -> {
                // A PDF is shown as completed at once. An image first goes through loadPhoto,
                // whose result comes back as GetPhotoRdnFragmentData.
                baseData.uploadDoc?.let { uploadDoc ->
                    if (uploadDoc.isPdf) {
                        findViewById<UploadSingleDocView>(ViewIds.cl_upload).showCompleted(uploadDoc)
                    } else {
                        viewModel.loadPhoto(uploadDoc, requireContext())
                    }
                }
            }
            is GetPhotoRdnFragmentData -> {
                baseData.uploadDoc?.let { uploadDoc ->
                    findViewById<UploadSingleDocView>(ViewIds.cl_upload).showCompleted(uploadDoc)
                }
            }
            is GetSAValuesRdnFragmentData -> {
                baseData.npwpTypes?.let { npwpTypes ->
                    findViewById<FSEditText>(ViewIds.et_npwp_type).setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)

                    // Labels are built in the same order as npwpTypes, so the dialog's index picks
                    // the matching type below.
                    val taxesLabel = Array(npwpTypes.size) { index ->
                        requireContext().getString(npwpTypes[index].labelResId)
                    }

                    findViewById<FSEditText>(ViewIds.et_npwp_type).setOnClickListener {
                        showItemsDialog(taxesLabel) { _, which ->
                            val tax = npwpTypes[which]
                            findViewById<FSEditText>(ViewIds.et_npwp_type).setText(requireContext().getString(tax.labelResId))

                            // The picker stores the localized label as rdnTaxType, while the
                            // restore branch below stores the type's name.
                            taxData.rdnTaxType = requireContext().getString(tax.labelResId)
                            taxData.rdnTaxTypeCode = tax.code
                            taxData.rdnTaxTypeId = tax.taxId
                        }
                    }

                    // Restores a saved type by matching taxId. On a match the existing document is
                    // fetched by code and returns as GetDocRdnFragmentData. With no match the
                    // field keeps the text set in onViewCreated.
                    if (taxData.rdnTaxTypeId != null) {
                        val tax = npwpTypes.firstOrNull { it.taxId == taxData.rdnTaxTypeId }
                        tax?.let {
                            findViewById<FSEditText>(ViewIds.et_npwp_type).setText(it.name)

                            taxData.rdnTaxType = it.name
                            taxData.rdnTaxTypeCode = it.code

                            it.code?.let { code ->
                                viewModel.fetchDocument(code)
                            }
                        }
                    }
                }
            }
            is GetDocRdnFragmentData -> {
                baseData.uploadDoc?.let {
                    // Later camera or gallery results read this fetched document until the next
                    // upload click replaces it.
                    npwpUploadDoc = it
                    findViewById<UploadSingleDocView>(ViewIds.cl_upload).showCompleted(npwpUploadDoc)
                }
            }
            else -> {}
        }
    }

    override fun getViewModelClass(): Class<RdnTaxViewModel> = RdnTaxViewModel::class.java

    /**
     * Non-OK results go to the superclass, and OK results with any other request code are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            when (requestCode) {
                38 -> {
                    // Request 38 is the camera, so no URI is passed; the photo's path was already
                    // stored in npwpUploadDoc by launchCamera.
                    viewModel.uploadPhoto(npwpUploadDoc, null, context?.filesDir, requireContext().contentResolver, docType = taxData.rdnTaxTypeCode)
                }
                39 -> {
                    val selectedImage = data?.data
                    selectedImage?.let {
                        // Request 39 is the gallery. The doc path comes from the picked URI's
                        // path, or an empty path when it has none, and the URI itself is also
                        // passed for reading.
                        npwpUploadDoc.updatePath(it.path.orEmpty())
                        viewModel.uploadPhoto(npwpUploadDoc, selectedImage, context?.filesDir, requireContext().contentResolver, docType = taxData.rdnTaxTypeCode)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RdnNavigationListener) {
            listener = context
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_rdn_tax_two, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_profile)

        findViewById<FSTextView>(ViewIds.tv_top_title).text = getString(R.string.lbl_rdn_npwp_title)
        findViewById<FSTextView>(ViewIds.tv_top_content).text = getString(R.string.lbl_rdn_npwp_description)
        findViewById<FSTextView>(ViewIds.tv_continue).text = getString(R.string.btn_continue)
        // Prefilled from taxData, so values entered earlier reappear when the view is rebuilt.
        findViewById<FSEditText>(ViewIds.et_tax).setText(taxData.rdnTaxNumber)
        findViewById<FSEditText>(ViewIds.et_npwp_type).setText(taxData.rdnTaxType)

        // This first doc supplies the titles for the upload view.
        npwpUploadDoc = UploadSingleDoc(DocumentType.NPWP, getString(R.string.lbl_rdn_upload_npwp), getString(R.string.lbl_rdn_reupload_npwp))
        findViewById<UploadSingleDocView>(ViewIds.cl_upload).bind(npwpUploadDoc.title, npwpUploadDoc.uploadedTitle) {
            val typeId = findViewById<FSEditText>(ViewIds.et_npwp_type).text.toString().trim()
            // A type is required before uploading because the new doc's document type comes from
            // rdnTaxTypeCode.
            if (!InputValidator.isNotEmpty(typeId)) {
                findViewById<FSEditText>(ViewIds.et_npwp_type).setError(getString(R.string.msg_general_empty_invalid))
                return@bind
            }

            viewModel.logEvent(AnalyticsEvent.SA_RDN_TAX_TWO_UPLOAD_CLICK)
            it.hideKeyboard()
            // Replaces the doc with one typed by the chosen tax type and with empty titles.
            npwpUploadDoc = UploadSingleDoc(DocumentType.fromName(taxData.rdnTaxTypeCode), "", "")
            showPhotoOptions()
        }

        findViewById<ConstraintLayout>(ViewIds.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_TAX_TWO_CONTINUE_CLICK)
            it.hideKeyboard()
            // Saves only after validate passes; the SaveRdnFragmentData result then calls the
            // listener's onNext.
            if (validate()) {
                viewModel.saveRdnTax(taxData, false)
            }
        }

        // The type list comes back as GetSAValuesRdnFragmentData, which sets up the picker and
        // restores a saved type.
        viewModel.fetchNpwpTypes()
    }

    /**
     * Creates the cache on first use and looks up misses on the fragment's view. A null result is
     * cached but looked up again on the next call. The cast to T is unchecked, so asking for the
     * wrong view type fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int): T {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cachedView = cache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            cache[id] = cachedView
        }
        return cachedView as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops views from a destroyed layout being returned after the view is
        // recreated.
        viewCache?.clear()
    }
}
