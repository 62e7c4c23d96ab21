package com.dornevo.investor.nui.setting.download

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.download.result.DataDownloadActivityData
import com.dornevo.investor.nui.setting.download.result.DownloadError
import com.dornevo.investor.repository.UserSessionRepository

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.ResponseBody

class DownloadViewModel(override val repo: UserSessionRepository) : BaseViewModel<DownloadError>(repo) {

    /**
     * IOExceptions are printed and swallowed; the same file is returned either way.
     */
    private fun writeToFile(responseBody: ResponseBody, file: File?): File? {
        try {
            var istr = responseBody.byteStream()
            // A null file makes FileOutputStream throw NullPointerException, which escapes this
            // catch and reaches the Single's onError.
            var ostr = FileOutputStream(file)
            val data = ByteArray(4096)
            var len: Int
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while (istr.read(data).also { len = it } != -1) {
                ostr.write(data, 0, len)
            }
            ostr.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * A network failure posts a result holding only the throwable, so its file is null.
     */
    fun download2(url: String, outputFile: File?) {
        addDisposable(repo.download(url)
            .compose(createLoadingSingleObservableTransformer())
            .compose(createLoadingMaybeTransformer())
            .subscribeBy(onError = {
                postBaseData(DataDownloadActivityData(error = it))
            }, onSuccess = { body ->
                // The body is written to the file in a separate subscription that is not tracked as a disposable
                Single.create<DataDownloadActivityData> {
                    writeToFile(body, outputFile)
                    // Reports outputFile even when writeToFile swallowed an IOException.
                    it.onSuccess(DataDownloadActivityData(outputFile))
                }.compose(createLoadingSingleObservableTransformer())
                    .subscribeBy(onError = {
                        postBaseData(DataDownloadActivityData(error = it))
                    }, onSuccess = {
                        postBaseData(it)
                    })
            })
        )
    }

    fun getCountryCode(): String {
        return repo.getUser().code
    }

}
