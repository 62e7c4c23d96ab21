/*
 * A six-digit numeric entry field that paints its own row of rounded square cells instead of the
 * usual EditText text and cursor. onDraw resets the shared stroke paint and calls drawCells. For
 * each of the six positions, setCellRect fills the reused cellRect, updateTextCenter derives its
 * centre, and then the fill, border and any typed digit are drawn from those scratch objects, so
 * that order must hold. onMeasure makes the view exactly one cell high, and setCellRect uses that
 * height as the cell side.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.dornevo.dornevo.R
import com.dornevo.investor.util.dpToPx

class PinInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Radius, spacing and stroke width come from dpToPx as integers, so the halving in setCellRect
     * and the division in onMeasure truncate.
     */
    private val cornerRadius = dpToPx(8f, context)
    private val cellSpacing = dpToPx(8f, context)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val strokeWidth = dpToPx(1f, context)
    /**
     * Default border colour, which resetStrokeColor restores at the start of every onDraw.
     */
    private var strokeColor = ContextCompat.getColor(context, R.color.fs_blue)

    /**
     * Scratch objects reused for every cell so drawing allocates nothing; each is overwritten per
     * position, so cellRect must be refilled before textCenter and the border path are derived
     * from it.
     */
    private val textBounds = Rect()
    private val cellRect = RectF()
    private val borderPath = Path()
    private val textCenter = PointF()

    private var strokeColorStateList: ColorStateList? = null

    init {
        strokeColorStateList = ContextCompat.getColorStateList(context, R.color.selector_line_pin)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()

        fillPaint.style = Paint.Style.FILL
        fillPaint.color = ContextCompat.getColor(context, R.color.fs_white_20)

        textPaint.density = resources.displayMetrics.density
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen.text_size_32).toFloat()
        textPaint.color = ContextCompat.getColor(context, R.color.fs_white)

        // Caps input at six characters to match the six cells, so drawCells never sees more than
        // six digits.
        filters = arrayOf(InputFilter.LengthFilter(6))
        setTextIsSelectable(false)
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        background = null
        setPadding(0, 0, 0, 0)

        onFocusChangeListener = object : OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    // Puts the selection after the last typed digit when the field gains focus, or
                    // at 0 when there is no text.
                    setSelection(text?.length ?: 0)
                }
            }
        }
    }

    private fun drawBorder(canvas: Canvas?) {
        buildRoundedRectPath(cellRect, cornerRadius.toFloat(), cornerRadius.toFloat())
        canvas?.drawPath(borderPath, strokePaint)
    }

    private fun drawBackground(canvas: Canvas?) {
        canvas?.drawRoundRect(cellRect, cornerRadius.toFloat(), cornerRadius.toFloat(), fillPaint)
    }

    private fun drawCells(canvas: Canvas?) {
        val input = text ?: ""

        for (position in 0 until 6) {
            setCellRect(position)
            updateTextCenter()

            drawBackground(canvas)
            drawBorder(canvas)

            if (input.length > position) {
                drawDigit(canvas, position)
            }
        }

        // The cell where the next digit will go gets its border redrawn over the normal one in the
        // selector's selected-state colour; with three digits typed, cell 3 is highlighted. A full
        // or unfocused field gets no highlight.
        if (isFocused && input.length != 6) {
            val position = input.length
            setCellRect(position)
            updateTextCenter()
            // This changes the shared strokePaint colour, which is why onDraw resets it before the
            // next frame.
            strokePaint.color = strokeColorStateList?.getColorForState(
                intArrayOf(android.R.attr.state_selected), strokeColor
            ) ?: strokeColor
            drawBorder(canvas)
        }
    }

    private fun drawDigit(canvas: Canvas?, position: Int) {
        textPaint
            .getTextBounds(text.toString(), position, position + 1, textBounds)

        // Centres the glyph's bounding box on the cell centre: x subtracts half its width and its
        // left bearing, and the baseline y puts the glyph's bottom half a height below the centre.
        val x: Float = textCenter.x - Math.abs(textBounds.width().toFloat()) / 2 - textBounds.left
        val y: Float = textCenter.y + (Math.abs(textBounds.height()))/2f - textBounds.bottom

        canvas?.drawText(text.toString(), position, position + 1, x, y, textPaint)
    }

    /**
     * super.onDraw is not called, so the EditText's own text and cursor never appear; only the
     * cells and digits drawn here do.
     */
    override fun onDraw(canvas: Canvas?) {

        canvas?.save()

        // Clears any highlight colour that the previous frame's drawCells left on strokePaint.
        resetStrokeColor()

        drawCells(canvas)

        canvas?.restore()
    }

    // Disables cursor movement and arbitrary selection inside the field
    override fun getDefaultMovementMethod(): MovementMethod {
        // Every callback returns false, so this movement method handles no key, touch, motion or
        // trackball event; initialize puts the selection at 0.
        return object : MovementMethod {

            override fun initialize(widget: TextView?, text: Spannable?) {
                Selection.setSelection(text, 0)
            }

            override fun canSelectArbitrarily(): Boolean {
                return false
            }

            override fun onGenericMotionEvent(
                widget: TextView?,
                text: Spannable?,
                event: MotionEvent?
            ): Boolean {
                return false
            }

            override fun onKeyDown(
                widget: TextView?,
                text: Spannable?,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean {
                return false
            }

            override fun onKeyOther(
                widget: TextView?,
                text: Spannable?,
                event: KeyEvent?
            ): Boolean {
                return false
            }

            override fun onKeyUp(
                widget: TextView?,
                text: Spannable?,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean {
                return false
            }

            override fun onTakeFocus(widget: TextView?, text: Spannable?, direction: Int) {}

            override fun onTouchEvent(
                widget: TextView?,
                text: Spannable?,
                event: MotionEvent?
            ): Boolean {
                return false
            }

            override fun onTrackballEvent(
                widget: TextView?,
                text: Spannable?,
                event: MotionEvent?
            ): Boolean {
                return false
            }
        }
    }

    private fun updateTextCenter() {
        textCenter.set(
            cellRect.left + Math.abs(cellRect.width()) / 2,
            cellRect.top + Math.abs(cellRect.height()) / 2
        )
    }

    private fun setCellRect(position: Int) {
        val halfOfStroke = strokeWidth / 2
        // Cells repeat every height + cellSpacing and are inset by half the stroke so that a
        // stroke centred on the rect edge stays inside the cell. With height 53, spacing 16,
        // stroke 2 and no scroll or padding, position 2 gives left 139, right 190, top 1, bottom
        // 52.
        val leftMargin = scrollX + ViewCompat.getPaddingStart(this) +
                (height + cellSpacing) * position + halfOfStroke
        val right = leftMargin + height - strokeWidth
        val top = scrollY + halfOfStroke
        val bottom = top + height - strokeWidth

        cellRect.set(leftMargin.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }

    // Height is the side of one of six square cells separated by the spacing
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The five gaps are removed from the given width and the rest is split six ways with
        // integer division, so width 400 and spacing 16 give (400 - 80) / 6 = 53. The measure mode
        // is ignored.
        val cellSize = (minWidth - cellSpacing * 5) / 6

        setMeasuredDimension(minWidth, cellSize)
    }

    private fun resetStrokeColor() {
        strokePaint.color = strokeColor
    }

    private fun buildRoundedRectPath(rect: RectF, radiusX: Float, radiusY: Float) {
        borderPath.reset()
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom

        // Straight-edge lengths between the corners. Each corner is a quadratic curve whose
        // control point is the sharp corner, traced clockwise from the left edge just below the
        // top-left corner.
        val width = right - left - 2 * radiusX
        val height = bottom - top - 2 * radiusY

        borderPath.moveTo(left, top + radiusY)
        borderPath.rQuadTo(0f, -radiusY, radiusX, -radiusY)
        borderPath.rLineTo(width, 0f)
        borderPath.rQuadTo(radiusX, 0f, radiusX, radiusY)
        borderPath.rLineTo(0f, height)
        borderPath.rQuadTo(0f, radiusY, -radiusX, radiusY)
        borderPath.rLineTo(-width, 0f)
        borderPath.rQuadTo(-radiusX, 0f, -radiusX, -radiusY)
        borderPath.rLineTo(0f, -height)
        borderPath.close()
    }
}
