/*
 * Draws a horizontal progress bar from two inflated layers: a background strip, and a progress
 * strip whose width is progress divided by maxValue times the view's own width. Construction reads
 * a styleable type, a corner radius and an optional solid color, and picks corner radii for both
 * layers. setProgressAnimated clamps the target, then either sets it at once or steps it up
 * through an RxJava interval observed on the main thread. Each step calls the overridden
 * invalidate, which rebuilds both drawables and the width. onLayout repeats that rebuild when
 * bounds change, because the width depends on the measured size.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.styleable as StyleableIds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class FSProgressBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backgroundView: LinearLayout
    private val progressView: LinearLayout

    private val backgroundColor: Int
    /**
     * Solid fill for the progress strip. It is null when the styleable color was left at its -1
     * default, and then progressColors is drawn as a left-to-right gradient instead.
     */
    private val progressColor: Int?
    private val progressColors: IntArray

    /**
     * When true, the progress strip's corner radii are skipped once progress equals maxValue.
     */
    private val roundedEnds: Boolean

    /**
     * Eight values in GradientDrawable.cornerRadii order: an x and a y radius for top-left,
     * top-right, bottom-right and bottom-left.
     */
    private val progressCorners: FloatArray
    private val backgroundCorners: FloatArray

    private var progress: Double = 0.0
    private var maxValue: Double = 100.0

    /**
     * Last clamped value given to setProgressAnimated, used to ignore repeat calls. progress is
     * the value currently drawn, and it moves toward this target while an animation runs.
     */
    private var targetValue: Double = progress
    private var progressSubscription: Disposable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_progress_bar, this)

        backgroundView = findViewById(R.id.cl_background)
        progressView = findViewById(R.id.ll_progress)

        backgroundColor = ContextCompat.getColor(context, R.color.fs_white_20)
        progressColors = resources.getIntArray(R.array.fs_progress_colors)

        val attribs = context.theme.obtainStyledAttributes(attrs, StyleableIds.FSProgressBar, defStyleAttr, 0)
        // Styleable index 1 is the bar type, 2 the corner radius with a 30 px default, and 0 the
        // color with -1 meaning unset. recycle runs even if a read throws.
        val (progressType, cornerRadius, colorValue) = try {
            Triple(
                    attribs.getInteger(1, -1),
                    attribs.getDimensionPixelSize(2, 30),
                    attribs.getColor(0, -1)
            )
        } finally {
            attribs.recycle()
        }

        when (progressType) {
            CONFIG_GRADIENT -> {
                roundedEnds = true
                // Only the right-hand corners are rounded, so radius 30 gives 0,0,30,30,30,30,0,0
                // and the strip's start stays square against the background.
                progressCorners = floatArrayOf(0f, 0f, cornerRadius.toFloat(), cornerRadius.toFloat(),
                        cornerRadius.toFloat(), cornerRadius.toFloat(), 0f, 0f)
                backgroundCorners = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            }
            CONFIG_BACKGROUND -> {
                roundedEnds = true
                progressCorners = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                backgroundCorners = progressCorners
            }
            else -> {
                roundedEnds = false
                progressCorners = floatArrayOf(cornerRadius.toFloat(), cornerRadius.toFloat(),
                        cornerRadius.toFloat(), cornerRadius.toFloat(),
                        cornerRadius.toFloat(), cornerRadius.toFloat(),
                        cornerRadius.toFloat(), cornerRadius.toFloat())
                backgroundCorners = progressCorners
            }
        }
        progressColor = if (colorValue == -1) null else colorValue
    }

    private fun createBackground(@ColorInt solid: Int?, gradient: IntArray?): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            // A solid color wins over the gradient; with both null the drawable has no fill.
            if (solid != null) setColor(solid)
            else if (gradient != null) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = gradient
            }
        }
    }

    private fun updateBackground() {
        backgroundView.background = createBackground(backgroundColor, null).apply {
            cornerRadii = backgroundCorners
        }
    }

    private fun updateProgress() {
        progressView.background = createBackground(progressColor, progressColors).apply {
            // Corners are applied unless the bar is full and the type asked for rounded ends. For
            // example, gradient type at progress 100 of max 100 draws a plain rectangle.
            if (progress != maxValue || !roundedEnds) cornerRadii = progressCorners
        }
        progressView.layoutParams = progressView.layoutParams.apply {
            // Progress 25 of max 100 on a 400 px view gives 100 px. Before the first layout the
            // view's width is 0, which is why onLayout reruns this.
            width = (progress / maxValue * this@FSProgressBar.width).toInt()
        }
    }

    fun setProgressAnimated(value: Double, animate: Boolean = true) {
        // Clamp into 0..maxValue, so -5 becomes 0, and 150 with max 100 becomes 100.
        val actualValue = when {
            value < 0 -> 0.0
            value > maxValue -> maxValue
            else -> value
        }
        if (actualValue == targetValue) return
        targetValue = actualValue
        // Each new target restarts from zero, and the running animation is disposed so that two
        // streams never write progress at once.
        progress = 0.0
        progressSubscription?.dispose()
        if (actualValue != 0.0) {
            if (animate) {
                progressSubscription?.dispose()
                // Emits steps 0 to 39, 25 ms apart, after a 25 ms delay, about one second in all.
                // Step n draws n/40 of the target, so step 20 toward 80 draws 40. onComplete sets
                // the exact target because the last step stops at 39/40.
                progressSubscription = Observable.intervalRange(0, DURATION, 0, 25, TimeUnit.MILLISECONDS)
                        .delay(25, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onNext = { progress = it.toDouble() / DURATION * actualValue; invalidate() },
                                onComplete = { progress = actualValue; invalidate() },
                                onError = Throwable::printStackTrace
                        )
            } else {
                progress = actualValue
                invalidate()
            }
        } else {
            invalidate()
        }
    }

    /**
     * Every redraw request rebuilds both drawables and the progress width, so state changes take
     * effect through this call.
     */
    override fun invalidate() {
        super.invalidate()
        updateBackground()
        updateProgress()
    }

    override fun onLayout(ch: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(ch, l, t, r, b)
        // Only when bounds changed, since the progress width scales with the view's width.
        if (ch) {
            updateBackground()
            updateProgress()
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun setMax(max: Double) {
        // Lowering the max trims the drawn progress; targetValue is left as it was.
        maxValue = max
        if (progress > max) progress = max
        invalidate()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    companion object {
        private const val CONFIG_GRADIENT = 1
        private const val CONFIG_BACKGROUND = 2

        /**
         * Number of animation steps, each 25 ms apart.
         */
        private const val DURATION = 40L
    }
}
