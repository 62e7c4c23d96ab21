/*
 * Arranges child views in left-to-right rows that wrap when the next child would overflow the
 * width, like words in a paragraph. setTextViews replaces the children with TextViews that have
 * 4dp right and top margins, and adds extra padding depending on their tag. onMeasure measures
 * every child and sums the row heights to size the view. onLayout then regroups the children into
 * rows against the final width, fills rows and rowHeights, and places each child. Both passes cast
 * every child's layout params to MarginLayoutParams, so children must carry them, as setTextViews
 * ensures.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dornevo.investor.util.dpToPx

class TextFlowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Rows of children built in onLayout, with each row's tallest margin-inclusive height at the
     * same index in rowHeights; both lists are cleared and rebuilt on every layout pass.
     */
    private val rows = mutableListOf<List<View>>()
    private val rowHeights = mutableListOf<Int>()

    fun setTextViews(textViews: List<TextView>) {
        removeAllViews()
        textViews.forEach {
            it.apply {
                gravity = Gravity.CENTER
                layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    rightMargin = dpToPx(4f, this@TextFlowView.context)
                    topMargin = dpToPx(4f, this@TextFlowView.context)
                }
                // Only views tagged with the TYPE_PADDING enum value get 12dp horizontal and 4dp
                // vertical padding; all others keep their own padding.
                if (tag == TagType.TYPE_PADDING) setPadding(
                        dpToPx(12f, this@TextFlowView.context),
                        dpToPx(4f, this@TextFlowView.context),
                        dpToPx(12f, this@TextFlowView.context),
                        dpToPx(4f, this@TextFlowView.context)
                )
            }
            addView(it)
        }
    }

    enum class TagType {
        TYPE_NORMAL,
        TYPE_PADDING
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        rows.clear()
        rowHeights.clear()

        //width of current view
        val width = width
        val childnum = childCount
        var row: MutableList<View> = ArrayList()

        var rowHeight = 0
        var rowWidth = 0
        for (i in 0 until childnum) {
            val childView = getChildAt(i)
            val lp = childView.layoutParams as MarginLayoutParams
            val cWidth = childView.measuredWidth
            val cHeight = childView.measuredHeight
            // Wraps when the child plus its margins would pass the width. Example: with width 100
            // and children 40 wide with a 4px right margin, the row widths are 44 and then 88, and
            // the third child (88 + 44 = 132) starts row two.
            if (rowWidth + cWidth + lp.leftMargin + lp.rightMargin > width) {
                rowHeights.add(rowHeight)
                rows.add(row)
                row = ArrayList()
                rowWidth = 0
                rowHeight = 0
            }
            rowWidth += cWidth + lp.leftMargin + lp.rightMargin
            rowHeight = Math.max(rowHeight, cHeight + lp.topMargin + lp.bottomMargin)
            row.add(childView)
        }


        // The last row is never closed inside the loop, so it is added here; with no children this
        // records one empty row of height 0.
        rowHeights.add(rowHeight)
        rows.add(row)

        var top = 0
        var left = 0
        for (i in rows.indices) {
            val rowViews = rows[i]
            val rh = rowHeights[i]
            var j = 0
            while (j < rowViews.size) {
                val childView = rowViews[j]
                val lParams = childView.layoutParams as MarginLayoutParams
                val cl = left + lParams.leftMargin
                val ct = top + lParams.topMargin
                childView.layout(cl, ct, cl + childView.measuredWidth, ct + childView.measuredHeight)
                left += lParams.leftMargin + childView.measuredWidth + lParams.rightMargin
                j++
            }
            // Rows stack directly on one another, and the top margin is already included in each
            // row height.
            top += rh
            left = 0
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var lineWidth = 0
        var lineHeight = 0
        var childNum = childCount
        var width = 0
        var height = 0

        for (i in 0 until childNum) {
            val childView = getChildAt(i)
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            val lp = childView.layoutParams as MarginLayoutParams

            val childW = childView.measuredWidth + lp.leftMargin + lp.rightMargin
            val childH = childView.measuredHeight + lp.topMargin + lp.bottomMargin

            // Uses the same wrap rule as onLayout but against the width from the measure spec, so
            // the two passes agree only when the final width equals widthSize.
            if ((lineWidth + childW) > widthSize) {
                // Including childW keeps a single child that is wider than widthSize counted in
                // the measured width.
                width = Math.max(width, Math.max(lineWidth, childW))
                lineWidth = childW

                height += lineHeight
                lineHeight = childH
            } else {
                lineWidth += childW
                lineHeight = Math.max(lineHeight, childH)
            }

            // The last line is added here because no later child triggers a wrap; with no children
            // the loop never runs and the computed size stays 0 by 0.
            if (i == childNum - 1) {
                width = Math.max(width, lineWidth)
                height += lineHeight
            }
        }
        // An exact spec wins; otherwise the wrapped content size is reported.
        setMeasuredDimension(
                if (widthMode == View.MeasureSpec.EXACTLY) widthSize else width,
                if (heightMode == View.MeasureSpec.EXACTLY) heightSize else height
        )
    }
}
