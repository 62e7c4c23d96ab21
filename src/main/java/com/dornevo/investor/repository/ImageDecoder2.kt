/*
 * Decodes a ResponseBody's bytes into a bitmap and stores it as the given UploadSingleDoc's
 * thumbnail, then always emits that same doc. Exceptions are swallowed and leave thumbnail
 * untouched. decodeByteArray returns null for undecodable bytes, which sets thumbnail to null.
 */
package com.dornevo.investor.repository

import android.graphics.BitmapFactory

import com.dornevo.investor.model.UploadSingleDoc

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import okhttp3.ResponseBody

class ImageDecoder2(private val doc: UploadSingleDoc) :
        Function<ResponseBody, SingleSource<out UploadSingleDoc>> {

    override fun apply(resp: ResponseBody): SingleSource<out UploadSingleDoc> {
        try {
            val bytes = resp.bytes()
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            doc.thumbnail = bmp
        } catch (ignore: Exception) {
        }
        return Single.just(doc)
    }
}
