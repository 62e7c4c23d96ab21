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
import com.dornevo.investor.util2.AppUtils as FSUtil
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class DocUploadViewModel(override val repo: UserSessionRepository) :
    BaseViewModel<AIDeclareProgressActivityData>(repo) {

    /**
     * Loads the image at the doc's path. On success it stores the bitmap on the given doc, then posts that
     * same instance. On failure it posts only the throwable.
     */
    fun loadPhotoForDocument(uploadDoc: UploadMultipleDoc, context: Context) {
        val decodeScaledBitmapObservable =
            FSUtil.decodeScaledBitmap(
                uploadDoc.path,
                context
            )
        val dispose = decodeScaledBitmapObservable.compose(applySchedulersForSingle())
            .subscribeBy(
                {
                    postBaseData(GetPhotoAIDeclareProgressActivityData(error = it))
                },
                {
                    // The bitmap is set before posting, so observers receive the doc with its
                    // bitmap already filled in.
                    uploadDoc.thumbnail = it; postBaseData(GetPhotoAIDeclareProgressActivityData(uploadDoc = uploadDoc))
                })
        addDisposable(dispose)
    }

    fun resizeAndUpload(
        uploadDoc: UploadMultipleDoc,
        uri: Uri?,
        file: File?,
        contentResolver: ContentResolver
    ) {
        // PDFs are uploaded from their path unchanged. Images are resized first, and the upload then uses
        // the resized path.
        val resizeAndUploadTask = if (uploadDoc.isPdf) {
            uploadDocPart(uploadDoc)
        } else {
            // The path is overwritten with the resized one before uploadDocPart reads it. The doc
            // keeps that path even if the upload later fails.
            FSUtil.resizePhotoToFile(
                uploadDoc.path,
                uri,
                file,
                contentResolver
            ).flatMap { photoUrl ->
                uploadDoc.updatePath(photoUrl)
                uploadDocPart(uploadDoc)
            }
        }.compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())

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
            val file = File(doc.path ?: "")
            MultipartBody.Part.createFormData(
                "file",
                doc.documentType.fileName,
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
            )
        } else {
            val file = File(doc.path ?: "")
            // Both branches use part name "file" and docType as the filename. Only the media type
            // differs.
            MultipartBody.Part.createFormData(
                "file",
                doc.documentType.fileName,
                RequestBody.create(MediaType.parse("image/png"), file)
            )
        }
        // The response is mapped so that success yields the original doc instance.
        return repo.uploadDoc(
            file = docPath,
            docType = doc.documentType.code
        )
            .flatMap(UploadResultMapper(doc))
    }

    // Turns an unsuccessful upload response into an error.
    private class UploadResultMapper(private val doc: UploadMultipleDoc) :
        Function<LinkedItemResponse, SingleSource<out UploadMultipleDoc>> {

        override fun apply(t: LinkedItemResponse): SingleSource<out UploadMultipleDoc> {
            return if (t.isSuccess()) {
                Single.just(doc)
            } else {
                Single.error(ResultException("upload failed"))
            }
        }
    }
}
