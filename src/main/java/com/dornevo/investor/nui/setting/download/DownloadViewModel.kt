/*
 * Fetches a file through the repository, writes it to disk and posts the outcome as DownloadError
 * data for the activity. download2 runs the request with the shared scheduler and loading
 * transformers. It then copies the body in a second Single that uses the same schedulers. Each
 * stage posts a DataDownloadActivityData holding the error when it fails, or holding the file once
 * writing completes.
 */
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
     * IOExceptions are printed and rethrown; the file is returned only after a complete write.
     */
    private fun writeToFile(responseBody: ResponseBody, file: File?): File? {
        try {
            var istr = responseBody.byteStream()
            var ostr = FileOutputStream(file)
            ostr.use {
                val data = ByteArray(4096)
                var len: Int
                // Reads up to 4096 bytes per pass and writes exactly len bytes each time, until
                // read returns -1 at the end of the stream.
                while (istr.read(data).also { len = it } != -1) {
                    ostr.write(data, 0, len)
                }
                ostr.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        } finally {
            // The body is closed whether writing succeeds or fails.
            responseBody.close()
        }
        return file
    }

    fun download2(url: String, outputFile: File?) {
        addDisposable(repo.download(url)
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
            .subscribeBy(onError = {
                postBaseData(DataDownloadActivityData(error = it))
            }, onSuccess = { body ->
                // The body is written to the file in a separate subscription that is not tracked as a disposable
                Single.create<DataDownloadActivityData> {
                    writeToFile(body, outputFile)
                    // An IOException from writeToFile reaches onError instead of this success.
                    it.onSuccess(DataDownloadActivityData(outputFile))
                }.compose(applySchedulersForSingle())
                    .subscribeBy(onError = {
                        postBaseData(DataDownloadActivityData(error = it))
                    }, onSuccess = {
                        postBaseData(it)
                    })
            })
        )
    }

    fun getCountryCode(): String {
        // Used by the activity to tag analytics events with the current user's code.
        return repo.getUser().code
    }

}
