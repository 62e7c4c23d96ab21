/*
 * Shows the list of documents the user must supply, takes a photo from the camera or gallery for
 * the row the user taps, and hands it to UploadDocViewModel to resize and upload. When a row is
 * tapped, selectedDoc is set and a source dialog opens; onActivityResult then passes that doc to
 * resizeAndUpload. Upload results come back through onBaseData: an image first gets a thumbnail
 * decoded, then it replaces its entry in uploadDocList, which the inner adapter reads directly.
 * Continue moves on through the host's listener only once every entry is marked selected.
 */
package com.dornevo.investor.nui.launch.sa.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.DocumentType
import com.dornevo.investor.model.UploadSingleDoc
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener as IRdnListener
import com.dornevo.investor.nui.launch.sa.SAListener as ISAListener
import com.dornevo.investor.nui.launch.sa.results.DocUploadDocFragmentData
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetPhotoUploadDocFragmentData
import com.dornevo.investor.nui.view.UploadSingleDocView
import com.dornevo.investor.util2.AppUtils as FSUtil
import kotlinx.android.synthetic.main.fragment_upload_doc.*

class UploadDocFragment : ViewModelFragment<FragmentData, UploadDocViewModelFactory, UploadDocViewModel>() {
    // Backing list for the adapter, filled once from the view model; entries are swapped out by
    // documentType as uploads finish.
    private val uploadDocList = arrayListOf<UploadSingleDoc>()
    // The row the user tapped last, set before the source dialog opens so onActivityResult knows
    // which doc a camera or gallery result belongs to; if it is null when a result arrives, the
    // result is dropped.
    private var selectedDoc: UploadSingleDoc? = null
    private val adapter = UploadDocAdapter()
    // Held as Any because the host may implement either of two listener types; set in onAttach and
    // cleared in onDetach.
    private var listener: Any? = null

    companion object {
        fun newInstance(): UploadDocFragment {
            return UploadDocFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.SA_UPLOAD_DOC_VIEW)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_upload_doc, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iv_top.setImageResource(R.drawable.ic_doc)
        tv_top_title.text = getString(R.string.lbl_sa_upload_title)
        tv_top_content.text = getString(R.string.lbl_sa_upload_description)
        tv_continue.text = getString(R.string.btn_continue)

        // Copies only when the list is empty, so a view recreated while this instance survives
        // keeps its already uploaded entries instead of reloading or duplicating them.
        if (uploadDocList.isEmpty()) uploadDocList.addAll(viewModel.uploadDocs)
        recyclerView.adapter = adapter
        cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_UPLOAD_DOC_CONTINUE_EVENT, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.country.code)
            })

            // The click is logged either way, but the fragment moves on only if every doc is
            // selected; with a null listener or a host implementing neither interface, nothing
            // happens.
            if (checkAllDocsValid()) {
                when (val i = listener) {
                    is ISAListener -> i.onNext()
                    is IRdnListener -> i.onNext()
                }
            }
        }
    }

    // Stops at the first unselected doc in list order and shows only that doc's message, so the
    // user sees one error at a time; an empty list counts as valid.
    private fun checkAllDocsValid(): Boolean {
        uploadDocList.forEach {
            if (!it.selected) {
                showMessage(getErrorMessage(it.documentType))
                return false
            }
        }
        return true
    }

    // Request code that lets onActivityResult tell gallery results apart from REQ_CAMERA results.
    private val REQ_GALLERY = 39
    private fun pickImageFromGallery() {
        val pickPhoto = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickPhoto.type = "image/*"
        startActivityForResult(Intent.createChooser(pickPhoto, ""), REQ_GALLERY)
    }

    // Only NRIC_FRONT depends on the country, e.g. TYPE_INDONESIA selects the _in variant; any
    // type not listed falls back to the general error.
    private fun getErrorMessage(docType: DocumentType): String {
        return when (docType) {
            DocumentType.NRIC_FRONT ->
                getString(when (viewModel.country) {
                    CurrencyType.TYPE_INDONESIA -> R.string.msg_photo_front_nric_empty_in
                    else -> R.string.msg_photo_front_nric_empty
                })
            DocumentType.NRIC_BACK -> getString(R.string.msg_photo_back_nric_empty)
            DocumentType.PASSPORT -> getString(R.string.msg_photo_passport_error)
            DocumentType.SELFIE -> getString(R.string.msg_photo_selfie_empty)
            DocumentType.PORA -> getString(R.string.msg_photo_proof_empty)
            else -> getString(R.string.msg_general_error)
        }
    }

    private fun showPhotoSourceDialog() {
        val content = arrayOf(getString(R.string.lbl_photo_take), getString(R.string.lbl_photo_choose))
        // which is the index into content: 0 opens the camera, 1 the gallery, and any other index
        // does nothing.
        showItemsDialog(content, DialogInterface.OnClickListener { _, which ->
            if (which == 0) {
                launchCamera()
            } else if (which == 1) {
                pickImageFromGallery()
            }
        })
    }

    private val REQ_CAMERA = 38

    private fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no file can be created, the camera is not launched and selectedDoc keeps its old
        // path. The path is stored first because a capture with EXTRA_OUTPUT writes the image to
        // that file instead of returning it, and resizeAndUpload later reads it from
        // selectedDoc.path.
        FSUtil.createImageFile(context)?.let { file ->
            selectedDoc?.path = file.absolutePath
            // Continue only if the File was successfully created
            val photoURI: Uri = FileProvider.getUriForFile(
                    context!!,
                    "com.dornevo.dornevo.provider",
                    file)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(takePictureIntent, REQ_CAMERA)
        }
    }

    // Results arrive in two stages: DocUploadDocFragmentData comes after the upload, where a PDF
    // replaces its entry at once and an image goes to loadPhotoAndUpload, which posts
    // GetPhotoUploadDocFragmentData with a thumbnail that then replaces it. A result without a doc
    // returns without changing the list.
    override fun onBaseData(baseData: FragmentData) {
        when (baseData) {
            is DocUploadDocFragmentData -> {
                val uploadDoc = baseData.uploadDoc ?: return
                if (uploadDoc.isPdf) {
                    replaceUploadDoc(uploadDoc)
                } else {
                    viewModel.loadPhotoAndUpload(uploadDoc, context!!)
                }
            }
            is GetPhotoUploadDocFragmentData -> {
                val uploadDoc = baseData.uploadDoc ?: return
                replaceUploadDoc(uploadDoc)
            }
        }
    }

    // Replaces only the first entry with the same documentType; if none matches, the list stays as
    // it is, but the adapter is still refreshed.
    private fun replaceUploadDoc(doc: UploadSingleDoc) {
        for (i in 0 until uploadDocList.size) {
            if (uploadDocList[i].documentType == doc.documentType) {
                uploadDocList[i] = doc
                break
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Non-OK results go to super; OK results with no selectedDoc or with an unknown request
        // code are consumed without action.
        if (resultCode == Activity.RESULT_OK) {
            if (selectedDoc != null) {
                when (requestCode) {
                    REQ_CAMERA -> {
                        // The uri is null because the captured image is already at the path
                        // launchCamera stored on selectedDoc.
                        viewModel.resizeAndUpload(selectedDoc!!, null, context?.filesDir, requireContext().contentResolver)
                    }
                    REQ_GALLERY -> {
                        // A gallery result with no data uri is ignored.
                        data?.data?.let { uri ->
                            selectedDoc?.path = uri.path
                            viewModel.resizeAndUpload(selectedDoc!!, uri, context?.filesDir, requireContext().contentResolver)
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getViewModelClass(): Class<UploadDocViewModel> {
        return UploadDocViewModel::class.java
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host implementing neither interface leaves listener null, so the continue button does
        // nothing.
        when (context) {
            is ISAListener -> listener = context
            is IRdnListener -> listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // An inner class so it reads the fragment's uploadDocList directly; contentCount and
    // getContentItem must both follow that same list.
    inner class UploadDocAdapter : BaseListAdapter<UploadSingleDoc, UploadDocAdapter.UploadDocViewHolder>() {

        override val contentCount: Int
            get() = uploadDocList.size

        override fun createContentHolder(view: View): UploadDocViewHolder {
            return UploadDocViewHolder(view)
        }

        override fun getContentItem(position: Int): UploadSingleDoc {
            return uploadDocList[position]
        }

        override val contentLayoutRes: Int
            get() = R.layout.item_upload_doc_list

        inner class UploadDocViewHolder(itemView: View) : BaseViewHolder<UploadSingleDoc>(itemView) {
            private val uploadSingleDocView: UploadSingleDocView = itemView.findViewById(R.id.uploadSingleDocView)

            /**
             * A tap records this row's doc as selectedDoc before the dialog opens; the completed
             * state is shown only when selected is true, which resizeAndUpload sets after a
             * successful upload.
             */
            override fun bind(uploadDoc: UploadSingleDoc?) {
                uploadDoc ?: return
                uploadSingleDocView.bind(uploadDoc.title, uploadDoc.uploadedTitle) {
                    trackDocClick(uploadDoc.documentType)
                    this@UploadDocFragment.selectedDoc = uploadDoc
                    showPhotoSourceDialog()
                }
                if (uploadDoc.selected) {
                    uploadSingleDocView.showCompleted(uploadDoc)
                }
            }

            private fun trackDocClick(docType: DocumentType?) {
                // PASSPORT logs the same event as NRIC_FRONT; SELFIE and any unlisted type log
                // nothing.
                val event = when (docType) {
                    DocumentType.NRIC_FRONT -> AnalyticsEvent.SA_UPLOAD_DOC_FRONT_CLICK
                    DocumentType.NRIC_BACK -> AnalyticsEvent.SA_UPLOAD_DOC_BACK_CLICK
                    DocumentType.PASSPORT -> AnalyticsEvent.SA_UPLOAD_DOC_FRONT_CLICK
                    DocumentType.PORA -> AnalyticsEvent.SA_UPLOAD_DOC_PROOF_CLICK
                    else -> null
                }
                if (event != null)
                    viewModel.logEvent(event)
            }
        }
    }

}
