package com.dornevo.investor.util2

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View

/**
 * Shows an identity number masked on screen: every character but the last four is drawn as '•'.
 * The field's text itself is left unchanged, so what is typed is what gets saved.
 */
class MaskingTransformationMethod : TransformationMethod {

    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
        val text = source ?: return ""
        val visibleFrom = text.length - VISIBLE_TAIL
        return if (visibleFrom <= 0) text else "•".repeat(visibleFrom) + text.subSequence(visibleFrom, text.length)
    }

    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    }

    private companion object {
        const val VISIBLE_TAIL = 4
    }
}
