package com.dornevo.investor.nui.hall.aiDeclareProgress.upload

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.dornevo.investor.model.UploadMultipleDoc
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.network.response.LinkedItemResponse
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.AIDeclareProgressActivityData
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.DocAIDeclareProgressActivityData
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.GetPhotoAIDeclareProgressActivityData
import com.dornevo.investor.repository.UserSessionRepository
import com.dornevo.investor.util2.FSUtil
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class DocUploadViewModel(private val repo: UserSessionRepository) :
    BaseViewModel<AIDeclareProgressActivityData>(repo) {

    override fun getRepo(): UserSessionRepository {
        return repo
    }

    /**
     * Loads the image at udv. On success it stores the bitmap on the given doc, then posts that
     * same instance. On failure it posts only the throwable.
     */
    fun loadPhotoForDocument(uploadDoc: UploadMultipleDoc, context: Context) {
        val decodeScaledBitmapObservable =
            FSUtil.getPhoto(
                photoUrl = uploadDoc.udv,
                context = context
            )
        val dispose = decodeScaledBitmapObservable.compose(createLoadingSingleObservableTransformer())
            .subscribeBy(
                {
                    postBaseData(GetPhotoAIDeclareProgressActivityData(error = it))
                },
                {
                    // The bitmap is set before posting, so observers receive the doc with its
                    // bitmap already filled in.
                    uploadDoc.bitmap = it; postBaseData(GetPhotoAIDeclareProgressActivityData(uploadDoc = uploadDoc))
                })
        addDisposable(dispose)
    }

    fun resizeAndUpload(
        uploadDoc: UploadMultipleDoc,
        uri: Uri?,
        file: File?,
        contentResolver: ContentResolver
    ) {
        // PDFs are uploaded from udv unchanged. Images are resized first, and the upload then uses
        // the resized path.
        val resizeAndUploadTask = if (uploadDoc.isPdf) {
            uploadDocPart(uploadDoc)
        } else {
            // udv is overwritten with the resized path before uploadDocPart reads it. The doc
            // keeps that path even if the upload later fails.
            FSUtil.resizePhoto(
                photoUrl = uploadDoc.udv,
                uri = uri,
                file = file,
                cr = contentResolver
            ).flatMap { photoUrl ->
                uploadDoc.udv = photoUrl
                uploadDocPart(uploadDoc)
            }
        }.compose(createLoadingMaybeTransformer())
            .compose(createLoadingSingleObservableTransformer())

        // Resize errors, transport errors and unsuccessful responses all arrive here as a
        // throwable. They are posted as DocAIDeclareProgressActivityData.
        val d = resizeAndUploadTask.subscribeBy({
            postBaseData(DocAIDeclareProgressActivityData(error = it))
        }, {
            postBaseData(DocAIDeclareProgressActivityData(uploadDoc = it))
        })
        addDisposable(d)
    }

    // PDFs are sent as multipart form data, everything else as a PNG image.
    private fun uploadDocPart(doc: UploadMultipleDoc): Single<UploadMultipleDoc> {
        val docPath = if (doc.isPdf) {
            val file = File(doc.udv ?: "")
            MultipartBody.Part.createFormData(
                "file",
                doc.documentType.fileName,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        } else {
            val file = File(doc.udv ?: "")
            // Both branches use part name "file" and docType as the filename. Only the media type
            // differs.
            MultipartBody.Part.createFormData(
                "file",
                doc.documentType.fileName,
                file.asRequestBody("image/png".toMediaTypeOrNull())
            )
        }
        // The response is mapped so that success yields the original doc instance.
        return getRepo().uploadDoc(
            path = docPath,
            url = doc.docInfo.url
        )
            .flatMap(UploadResultMapper(doc))
    }

    // Turns an unsuccessful upload response into an error.
    private class UploadResultMapper(private val doc: UploadMultipleDoc) :
        Function<LinkedItemResponse, SingleSource<out UploadMultipleDoc>> {

        override fun apply(t: LinkedItemResponse): SingleSource<out UploadMultipleDoc> {
            return if (t.isSuccess) {
                Single.just(doc)
            } else {
                Single.error(ResultException("upload failed"))
            }
        }
    }
}
