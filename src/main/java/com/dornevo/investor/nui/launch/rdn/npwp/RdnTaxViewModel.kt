/*
 * Backs the RDN tax screens with Rx calls to AccountRepository and to the AppUtils helpers. Each
 * public method builds a chain, registers it through addDisposable and reports back by posting a
 * typed RdnFragmentData subclass. That subclass carries the result on success or the throwable on
 * failure. Photo uploads are resized to a file first, then sent as a multipart part named file.
 * UploadResultMapper turns a server response that is not a success into an error on the same
 * stream.
 */
package com.dornevo.investor.nui.launch.rdn.npwp

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.dornevo.investor.model.RdnTax
import com.dornevo.investor.model.UploadSingleDoc
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.GetDocRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.GetPhotoRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.GetSAValuesRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.UploadDocRdnFragmentData
import com.dornevo.investor.network.response.LinkedItemResponse
import com.dornevo.investor.repository.AccountRepository
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.util2.AppUtils as FSUtil

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy

class RdnTaxViewModel(override val repo: AccountRepository) : BaseViewModel<RdnFragmentData>(repo) {

    /**
     * Returns a new RdnTax on every call, seeded from the repository's current user status;
     * callers wanting one shared object must keep it themselves.
     */
    fun getRdnTax(): RdnTax {
        return RdnTax(repo.getUserStatus())
    }

    /**
     * Error and completion both post SaveRdnFragmentData, the error case passing the throwable so
     * observers can tell them apart.
     */
    fun saveRdnTax(rdnTax: RdnTax, positiveAction: Boolean) {
        addDisposable(
            repo.saveRdnTax(rdnTax, positiveAction)
                .compose(createLoadingCompletableTransformer())
                .compose(applySchedulersForCompletable())
                .subscribeBy(
                    onError = {
                        postBaseData(SaveRdnFragmentData(it))
                    },
                    onComplete = {
                        postBaseData(SaveRdnFragmentData())
                    }
                )
        )
    }

    // Documents are sent as multipart form data, photos as PNG images.
    private fun uploadDocument(doc: UploadSingleDoc, docType: String?): Single<UploadSingleDoc> {
        // Both branches use the part name file and doc.fileName; only the media type differs.
        val body = if (doc.isPdf) MultipartBody.Part.createFormData(
            "file",
            doc.fileName,
            RequestBody.create(MediaType.parse("multipart/form-data"), File(doc.path ?: ""))
        )
        else MultipartBody.Part.createFormData(
            "file",
            doc.fileName,
            RequestBody.create(MediaType.parse("image/png"), File(doc.path ?: ""))
        )
        // An explicit docType wins; when it is null the document's own type code is sent instead.
        return repo.uploadDoc(body, docType ?: doc.documentType.code)
            .flatMap(UploadResultMapper(doc))
    }

    /**
     * Posts the fetched document, or the error under the throwable argument, as
     * GetDocRdnFragmentData.
     */
    fun fetchDocument(docType: String) {
        addDisposable(
            repo.getDoc(docType)
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(
                    onError = {
                        postBaseData(GetDocRdnFragmentData(throwable = it))
                    },
                    onSuccess = {
                        postBaseData(GetDocRdnFragmentData(it))
                    }
                )
        )
    }

    /**
     * Posts the NPWP type list under npwpTypes, or the error under throwable, as
     * GetSAValuesRdnFragmentData.
     */
    fun fetchNpwpTypes() {
        addDisposable(
            repo.getNpwpType()
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(
                    onError = {
                        postBaseData(GetSAValuesRdnFragmentData(throwable = it))
                    },
                    onSuccess = {
                        postBaseData(GetSAValuesRdnFragmentData(npwpTypes = it))
                    }
                )
        )
    }

    /**
     * No loading transformer is composed here, unlike the other calls. On success the thumbnail is
     * written onto the caller's own uploadDoc, and that same object is posted back.
     */
    fun loadPhoto(uploadDoc: UploadSingleDoc, context: Context) {
        addDisposable(
            FSUtil.decodeScaledBitmap(uploadDoc.path, context)
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onError = {
                        postBaseData(GetPhotoRdnFragmentData(throwable = it))
                    },
                    onSuccess = {
                        uploadDoc.thumbnail = it
                        postBaseData(GetPhotoRdnFragmentData(uploadDoc = uploadDoc))
                    }
                )
        )
    }

    /**
     * data, photoFile and contentResolver are used only on the photo path; a PDF is uploaded
     * straight from its existing path.
     */
    fun uploadPhoto(
        uploadDoc: UploadSingleDoc,
        data: Uri?,
        photoFile: File?,
        contentResolver: ContentResolver,
        docType: String?
    ) {
        val single: Single<UploadSingleDoc> = if (uploadDoc.isPdf) {
            uploadDocument(uploadDoc, docType)
        } else {
            // path is replaced with the resized path before uploading, so uploadDoc keeps
            // pointing at the resized file even if the upload then fails.
            FSUtil.resizePhotoToFile(uploadDoc.path, data, photoFile, contentResolver)
                .flatMap { path ->
                    uploadDoc.path = path
                    // Because the upload is chained with flatMap, it starts only after resizing
                    // succeeds. A resize error skips the upload and reaches onError below.
                    uploadDocument(uploadDoc, docType)
                }
        }
        // A ResultException from UploadResultMapper arrives in onError like any network failure,
        // so the fragment sees both as UploadDocRdnFragmentData with a throwable.
        addDisposable(
            single.compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onError = {
                        postBaseData(UploadDocRdnFragmentData(throwable = it))
                    },
                    onSuccess = {
                        postBaseData(UploadDocRdnFragmentData(uploadDoc = it))
                    }
                )
        )
    }

    // Emits the uploaded document only when the server reports success.
    private class UploadResultMapper(private val doc: UploadSingleDoc) :
        Function<LinkedItemResponse, SingleSource<out UploadSingleDoc>> {
        /**
         * On success it emits the document object it was built with, not anything read from the
         * response.
         */
        override fun apply(response: LinkedItemResponse): SingleSource<out UploadSingleDoc> {
            return if (response.isSuccess()) {
                Single.just(doc)
            } else {
                Single.error(ResultException("upload failed"))
            }
        }
    }
}
