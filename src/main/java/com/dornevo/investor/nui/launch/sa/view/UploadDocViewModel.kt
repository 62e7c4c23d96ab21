/*
 * Uploads document files through AccountRepository and reports back to the fragment by posting
 * FragmentData. resizeAndUpload is the entry point: an image is first resized to a new file whose
 * path overwrites uploadDoc.path, then both images and PDFs are sent as multipart. On success the
 * same doc object is marked selected and posted as DocUploadDocFragmentData; a failure is posted
 * with the error instead. loadPhotoAndUpload decodes a thumbnail for the fragment's second stage,
 * and every subscription is kept with addDisposable.
 */
package com.dornevo.investor.nui.launch.sa.view

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.UploadSingleDoc
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.DocUploadDocFragmentData
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetPhotoUploadDocFragmentData
import com.dornevo.investor.repository.AccountRepository
import com.dornevo.investor.util2.AppUtils as FSUtil
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadDocViewModel(override val repo: AccountRepository) : BaseViewModel<FragmentData>(repo) {

    //upload doc to server
    private fun uploadDocToServer(uploadDoc: UploadSingleDoc): Single<UploadSingleDoc> {
        // Both branches send form field "file" with the doc's fileName; only the declared media
        // type differs, multipart/form-data for a PDF and image/png otherwise.
        val body: MultipartBody.Part = if (uploadDoc.isPdf) {
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), File(uploadDoc.path ?: ""))
            MultipartBody.Part.createFormData("file", uploadDoc.fileName, requestFile)
        } else {
            val requestFile = RequestBody.create(MediaType.parse("image/png"), File(uploadDoc.path ?: ""))
            MultipartBody.Part.createFormData("file", uploadDoc.fileName, requestFile)
        }
        // A reply that arrives but fails isSuccess becomes a ResultException, so it takes the same
        // error path as a network failure; on success the input doc itself is emitted.
        return repo.uploadDoc(body, uploadDoc.documentType.code).flatMap {
            if (it.isSuccess()) {
                Single.just(uploadDoc)
            } else {
                Single.error<UploadSingleDoc>(ResultException("upload failed"))
            }
        }
    }

    /**
     * Read from repo.getUser() on every access; the fragment uses it for analytics and error text.
     */
    val country: CurrencyType
        get() = repo.getUser()

    /**
     * Only decodes a scaled bitmap from uploadDoc.path into thumbnail, with no network call; a
     * failure posts the error with no doc, so the fragment leaves its list unchanged.
     */
    fun loadPhotoAndUpload(uploadDoc: UploadSingleDoc, context: Context) {
        addDisposable(FSUtil.decodeScaledBitmap(uploadDoc.path, context)
                .compose(applySchedulersForSingle())
                .subscribeBy({
                    postBaseData(GetPhotoUploadDocFragmentData(error = it))
                }) {
                    uploadDoc.thumbnail = it
                    postBaseData(GetPhotoUploadDocFragmentData(uploadDoc))
                }
        )
    }

    /**
     * Read from the repository on each access; the fragment copies it only once.
     */
    val uploadDocs: List<UploadSingleDoc>
        get() = repo.documents

    fun resizeAndUpload(uploadDoc: UploadSingleDoc, data: Uri?, cacheDir: File?, contentResolver: ContentResolver) {
        val single = if (uploadDoc.isPdf) {
            uploadDocToServer(uploadDoc)
        } else {
            // data is the gallery uri, or null for a camera capture; the emitted path of the
            // resized file replaces uploadDoc.path so that uploadDocToServer sends the resized
            // file.
            FSUtil.resizePhotoToFile(uploadDoc.path, data, cacheDir, contentResolver)
                    .flatMap { path ->
                        uploadDoc.path = path
                        uploadDocToServer(uploadDoc)
                    }
        }
        // The loading transformer wraps the whole chain, so the indicator covers both resizing and
        // uploading.
        addDisposable(single
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy({
                    postBaseData(DocUploadDocFragmentData(error = it))
                }) {
                    // selected is set only here, after a successful upload, and the fragment's
                    // checkAllDocsValid depends on this flag.
                    it.selected = true
                    postBaseData(DocUploadDocFragmentData(it))
                }
        )
    }


}
