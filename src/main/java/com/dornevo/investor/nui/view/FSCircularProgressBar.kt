/*
 * Draws a circular percentage gauge: a full track ring, a progress arc that starts at the top, and
 * the value as text with two decimals in the centre. setProgress clamps the target to 0..100. It
 * then animates the drawn value from zero up to the target with an Rx timer observed on the main
 * thread. Each step calls invalidate so that onDraw repaints. onLayout keeps the arc bounds in
 * step with the view size.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.util.dpToPx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.util.Locale
import java.util.concurrent.TimeUnit

class FSCircularProgressBar : View {

    /**
     * The value currently drawn; it moves step by step while an animation runs.
     */
    private var progress: Double = 0.0

    private var progressSubscription: Disposable? = null

    /**
     * The last requested target, used to ignore a repeated call with the same value.
     */
    private var lastProgress: Double = progress

    private val trackPaint = Paint()

    private val progressPaint = Paint()

    private val textPaint = Paint()

    private val arcBounds = RectF()

    /**
     * Stroke width of both rings, also used as the inset of the arc bounds and of the circle
     * radius.
     */
    private val strokeWidth = dpToPx(8f, context).toFloat()

    private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val textSize: Float

    private val locale: Locale

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        trackPaint.isAntiAlias = true
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeCap = Paint.Cap.ROUND
        trackPaint.strokeWidth = strokeWidth
        trackPaint.color = ContextCompat.getColor(context, R.color.fs_white_40)

        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeWidth = strokeWidth
        progressPaint.color = ContextCompat.getColor(context, R.color.fs_green)

        textSize = resources.getDimensionPixelSize(R.dimen.text_size_14).toFloat()
        textPaint.isAntiAlias = true
        textPaint.textSize = textSize
        textPaint.color = ContextCompat.getColor(context, R.color.fs_white)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.gilroy_semibold)

        // When the country setting is Indonesia, the number text uses an Indonesian-language
        // locale; otherwise the device default locale decides the decimal separator.
        locale = if ((context.applicationContext as FSApplication).getSettings().getCountryType() == CurrencyType.TYPE_INDONESIA) {
            Locale("id", "IN")
        } else {
            Locale.getDefault()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawFilter = drawFilter
        // The track circle is centred with radius half the width minus the stroke. It uses only
        // the width, so on a non-square view it need not line up with the arc.
        canvas?.drawCircle(width.toFloat() / 2, height / 2f, width / 2 - strokeWidth, trackPaint)
        // The sweep starts at 270 degrees, the top, and runs clockwise; for a progress of 25 the
        // sweep is 90 degrees.
        canvas?.drawArc(arcBounds, 270f, (360f * progress / 100).toFloat(), false, progressPaint)
        // Adding a third of the text size to the vertical centre moves the baseline down, so the
        // digits sit roughly in the middle.
        canvas?.drawText(String.format(locale, "%.2f%%", progress), width.toFloat() / 2, (height / 2f + textSize / 3), textPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed)
            // The bounds are recomputed only when the layout changed, and are inset by the stroke
            // width on every side.
            arcBounds.set(strokeWidth, strokeWidth, (width.toFloat() - strokeWidth), (height.toFloat() - strokeWidth))
    }

    fun setProgress(value: Double) {
        val targetProgress = if (value < 0)
            0.0
        else if (value > 100)
            100.0
        else
            value
        // The first call with 0 returns here, because lastProgress starts at 0.
        if (targetProgress == lastProgress)
            return
        lastProgress = targetProgress
        // Each new target restarts the animation from zero rather than from the value on screen.
        progress = 0.0
        if (targetProgress == 0.0) {
            // A zero target stops any running animation and redraws the empty gauge at once.
            progressSubscription?.dispose()
            invalidate()
            return
        }
        // Cancels any running animation so that two timers never write progress at the same time.
        progressSubscription?.dispose()
        val delay = 25L
        val duration = 1000L
        // Here times is 1000 / 25 = 40. intervalRange emits 0 to 39, and onNext draws it/40 of the
        // target. For a target of 80 the gauge shows 0, 2, ... 78, then onComplete sets exactly
        // 80.
        val times = duration / delay
        // Animates the progress from zero up to the target in equal steps.
        progressSubscription = Observable.intervalRange(0L, times, 0L, delay, TimeUnit.MILLISECONDS)
                .delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ThrowableLogger, onComplete = {
                    progress = targetProgress
                    invalidate()
                }, onNext = {
                    progress = it.toDouble() / times * targetProgress
                    invalidate()
                })
    }

    /**
     * The error handler for the animation; it only prints the stack trace.
     */
    private object ThrowableLogger : Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) = p1.printStackTrace()
    }
}
