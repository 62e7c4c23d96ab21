/*
 * Shows a titled upload area with a list of picked documents. Tapping the upload area calls the
 * callback with true and null. Each row added by addDocument has a delete icon that removes the
 * row, hides the list container once it is empty, and calls the callback with false and that
 * document. bind fills in the title, optional description and initial documents, then stores the
 * callback.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.model.UploadMultipleDoc

class UploadDocView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read at click time, so rows that bind adds before storing the callback still report to it.
     */
    private var callback: ((Boolean, UploadMultipleDoc?) -> (Unit))? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_upload_doc, this)

        findViewById<ConstraintLayout>(ViewIds.cl_upload).setOnClickListener {
            callback?.invoke(true, null)
        }
    }

    fun addDocument(uploadDoc: UploadMultipleDoc) {
        findViewById<ConstraintLayout>(ViewIds.cl_content).apply {
            visibility = View.VISIBLE
        }

        // Inflated without attaching so it can be added with full-width, wrap-height params.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_upload_doc, findViewById(ViewIds.ll_content), false)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        findViewById<LinearLayout>(ViewIds.ll_content).addView(view, params)

        view.findViewById<FSTextView>(ViewIds.tv_name).apply {
            text = uploadDoc.baseName
        }

        // PDFs get a fixed icon; other documents show their thumbnail only when one exists, and
        // otherwise the layout's default image stays.
        if (uploadDoc.isPdf) {
            view.findViewById<AppCompatImageView>(ViewIds.iv_doc).setImageResource(R.drawable.ic_pdf)
        } else {
            uploadDoc.thumbnail?.let {
                view.findViewById<AppCompatImageView>(ViewIds.iv_doc).setImageBitmap(it)
            }
        }

        view.findViewById<AppCompatImageView>(ViewIds.iv_delete).setOnClickListener {
            findViewById<LinearLayout>(ViewIds.ll_content).removeView(view)
            if (findViewById<LinearLayout>(ViewIds.ll_content).childCount == 0)
                findViewById<ConstraintLayout>(ViewIds.cl_content).apply {
                    visibility = View.GONE
                }
            callback?.invoke(false, uploadDoc)
        }
    }

    fun bind(
        title: String,
        description: String? = null,
        list: List<UploadMultipleDoc>? = null,
        callback: ((Boolean, UploadMultipleDoc?) -> (Unit))?
    ) {
        findViewById<FSTextView>(ViewIds.tv_title).apply {
            text = title
        }
        description?.let {
            findViewById<FSTextView>(ViewIds.tv_desc).apply {
                visibility = View.VISIBLE
                text = it
            }
        }
        // Documents are appended, not replaced, so calling bind again adds to the rows already
        // shown.
        list?.forEach { addDocument(it) }
        this.callback = callback
    }
}
