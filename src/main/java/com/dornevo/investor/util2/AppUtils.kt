/*
 * Wraps RxJava streams with loading-indicator callbacks and io/main-thread schedulers, formats and
 * parses date strings with SimpleDateFormat, and prepares image files and downsampled bitmaps.
 * Each loading method returns a transformer for one stream type, and each scheduler method returns
 * a plain function for one stream type. The two photo methods first read only the image bounds
 * with inJustDecodeBounds. They then derive an integer inSampleSize from the longer side and
 * decode a second time. Both do this work only when the returned Single is subscribed.
 */
package com.dornevo.investor.util2

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.util.dpToPx
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AppUtils {
    /**
     * Shows loading on subscribe. On completion both doOnComplete and doOnTerminate fire, and on
     * error both doOnTerminate and doOnError fire, so showLoading(false) arrives twice and the
     * callback must tolerate repeats.
     */
    fun loadingCompletable(showLoading: (show: Boolean) -> Unit): CompletableTransformer {
        return CompletableTransformer { upstream ->
            upstream
                .doOnSubscribe { showLoading(true) }
                .doOnComplete { showLoading(false) }
                .doOnTerminate { showLoading(false) }
                .doOnError { showLoading(false) }
        }
    }

    /**
     * Flowable counterpart of loadingCompletable; completion or error also delivers false twice.
     */
    fun <T> loadingFlowable(
        showLoading: (show: Boolean) -> Unit,
    ): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            upstream
                .doOnSubscribe { showLoading(true) }
                .doOnComplete { showLoading(false) }
                .doOnError { showLoading(false) }
                .doOnTerminate { showLoading(false) }
        }
    }

    /**
     * For a Single, doFinally also runs on dispose, so the indicator is hidden after success,
     * error or cancellation; success and error each deliver false twice.
     */
    fun <T> loadingSingle(
        showLoading: (show: Boolean) -> Unit,
    ): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            upstream
                .doOnSubscribe { showLoading(true) }
                .doOnSuccess { showLoading(false) }
                .doFinally { showLoading(false) }
                .doOnError { showLoading(false) }
        }
    }

    /**
     * Subscription work runs on the io pool and results arrive on the Android main thread; the
     * result is a plain function rather than a transformer.
     */
    fun completableSchedulers(): (Completable) -> Completable {
        return { completable ->
            completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> flowableSchedulers(): (Flowable<T>) -> Flowable<T> {
        return { flowable ->
            flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> singleSchedulers(): (Single<T>) -> Single<T> {
        return { upstream ->
            upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * month is Calendar's zero-based month, so month 0 prints as 01 and day 5 as 05; the default
     * lenient calendar rolls month 12 into January of the next year.
     */
    fun formatDate(year: Int, month: Int, dayOfMonth: Int): String {
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(calendar.time)
    }

    fun formatDateAlt(year: Int, month: Int, dayOfMonth: Int): String {
        return formatDate(year, month, dayOfMonth)
    }

    /**
     * Expects the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. The Z is matched as a literal, so the
     * instant is read in the device time zone, and the year is re-formatted and converted to Int.
     * A string that does not match makes parse throw ParseException.
     */
    fun parseYear(dateString: String): Int {
        val format = SimpleDateFormat("yyyy")
        val date = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'").parse(dateString)
        return format.format(date).toInt()
    }

    /**
     * Parses the same way as parseYear and returns the full month name and year in the default
     * locale, e.g. March followed by the year in English.
     */
    fun formatMonthYear(dateString: String): String {
        val format = SimpleDateFormat("MMMM yyyy")
        val date = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'").parse(dateString)
        return format.format(date)
    }

    /**
     * Takes a month name alone, such as March in an English locale, and returns its two-digit
     * number 03; the missing year and day fall back to formatter defaults and are not printed.
     */
    fun formatMonthNumber(dateString: String): String {
        val format = SimpleDateFormat("MM")
        val date = SimpleDateFormat("MMMM").parse(dateString)
        return format.format(date)
    }

    /**
     * Both strings use the MMMM yyyy form and parse to the first day of that month. The result is
     * negative when from is earlier, zero when equal and positive when later.
     */
    fun compareMonthYear(from: String, to: String): Int {
        val month =  SimpleDateFormat("MMMM yyyy").parse(from)
        val date = SimpleDateFormat("MMMM yyyy").parse(to)
        return month.compareTo(date)
    }

    /**
     * Only builds a path under the app's external Downloads directory; nothing is created on disk.
     * With a null context the parent is null and the path is just name plus suffix.
     */
    fun createExternalFile(context: Context?, name: String, suffix: String): File? {
        var file: File? = null
        val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        try {
            file = File(storageDir, name + suffix)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    fun createImageFile(context: Context?): File? {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        var imageFile: File? = null
        // getExternalFilesDir can return null when shared storage is unavailable; createTempFile
        // then falls back to the system temporary directory.
        val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        try {
            // createTempFile inserts generated characters between the prefix and .jpg and creates
            // the empty file, so two calls within the same second still get distinct names.
            imageFile = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return imageFile
    }

    fun decodeScaledBitmap(mCurrentPhotoFile: String?, context: Context): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            val reqSize = dpToPx(64f, context)
            val bmOptions = BitmapFactory.Options()
            // The first pass reads only outWidth and outHeight, without allocating pixels.
            bmOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(mCurrentPhotoFile, bmOptions)
            val photoWidth = bmOptions.outWidth
            val photoHeight = bmOptions.outHeight
            // Integer division is taken from the longer side. For example, a 4000x3000 photo with
            // a reqSize of 192 gives 4000/192 = 20, and the decoder lowers this to the power of
            // two 16. A photo smaller than reqSize gives 0, which the decoder treats as 1.
            val scaleFactor = when {
                photoWidth > photoHeight -> photoWidth / reqSize
                else -> photoHeight / reqSize
            }
            bmOptions.inJustDecodeBounds = false
            bmOptions.inSampleSize = scaleFactor
            val bitmap =
                BitmapFactory.decodeFile(mCurrentPhotoFile, bmOptions)
            emitter.onSuccess(bitmap)
        }
    }

    /**
     * Writes a PNG copy of the photo into the directory imageFile and emits its path; a content
     * uri takes priority over the file path.
     */
    fun resizePhotoToFile(mCurrentPhotoFile: String?, imageUri: Uri?, imageFile: File?, contentResolver: ContentResolver): Single<String> {
        return Single.create<String> { emitter ->
            // Target dimensions to scale the photo down to
            val targetW = 800
            val targetH = 800
            val bmOptions = BitmapFactory.Options()
            bmOptions.inJustDecodeBounds = true
            mCurrentPhotoFile?.let {
                BitmapFactory.decodeFile(it, bmOptions)
                val photoW = bmOptions.outWidth
                val photoH = bmOptions.outHeight
                // Determine how much to scale down the image
                val scaleFactor = when {
                    photoW > photoH -> photoW / targetW
                    else -> photoH / targetH
                }
                bmOptions.inJustDecodeBounds = false
                bmOptions.inSampleSize = scaleFactor
            }

            val finalBit =  when {
                // The uri branch decodes at full size, since bmOptions applies only to the file
                // path. ImageDecoder is used from API 28 and MediaStore.getBitmap below it.
                imageUri != null -> when {
                    Build.VERSION.SDK_INT >= 28 -> ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(
                            contentResolver,
                            imageUri
                        )
                    )
                    else -> MediaStore.Images.Media.getBitmap(
                        contentResolver,
                        imageUri
                    )
                }
                else -> mCurrentPhotoFile?.let {
                    BitmapFactory.decodeFile(
                        it,
                        bmOptions
                    )
                }
            }
            // Reached when neither a uri nor a file path is given, or when decoding returns null.
            if (finalBit == null) {
                emitter.onError(ResultException("Resize photo error"))
            } else {
                val timeStamp = System.currentTimeMillis()
                // The millisecond timestamp gives names like RESIZE_PHOTO_ followed by the millis
                // and .png, distinct for calls made in different milliseconds.
                val fileName: String? = String.format("RESIZE_PHOTO_%d.png", timeStamp)
                val resizeOut = File(imageFile, fileName)
                val out = FileOutputStream(resizeOut)
                // PNG is lossless, so the compressor ignores the quality value 80.
                finalBit.compress(Bitmap.CompressFormat.PNG, 80, out)
                out.flush()
                out.close()
                // The bitmap is recycled only after the stream is flushed and closed, and only its
                // path is emitted.
                finalBit.recycle()
                emitter.onSuccess(resizeOut.path)
            }
        }
    }
}
