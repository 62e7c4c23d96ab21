package com.dornevo.investor.util

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dornevo.dornevo.R

/**
 * Sets the app font on a text view, keeping the bold or italic style its text appearance gave it.
 * Called again after each text change, since a new text appearance or text can bring back the
 * default font.
 */
fun refreshTextFont(textView: TextView) {
    val style = textView.typeface?.style ?: Typeface.NORMAL
    val font = ResourcesCompat.getFont(textView.context, R.font.gilroy_semibold) ?: return
    if (textView.typeface != font) textView.setTypeface(font, style)
}
