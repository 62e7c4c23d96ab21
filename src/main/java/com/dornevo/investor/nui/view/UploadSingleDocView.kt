/*
 * A one-document upload slot: a tap anywhere on its parent layout passes the tapped view to the
 * callback. showCompleted switches the slot to its completed look, with the alternate title and
 * either a PDF icon or a thumbnail.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.model.UploadSingleDoc

class UploadSingleDocView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var callback: ((View) -> (Unit))? = null
    private var completedTitle: String? = null

    /**
     * Set only by showCompleted; nothing here resets it to false.
     */
    private var completed = false

    val isCompleted get() = completed

    init {
        LayoutInflater.from(context).inflate(R.layout.view_upload_single_doc, this)

        findViewById<ConstraintLayout>(ViewIds.cl_parent).setOnClickListener {
            callback?.invoke(it)
        }
    }

    fun showCompleted(uploadDoc: UploadSingleDoc) {
        completed = true
        findViewById<FSTextView>(ViewIds.tv_uploaded).visibility = View.VISIBLE
        // Uses the title saved by bind, so bind must run first or no completed title is available.
        findViewById<FSTextView>(ViewIds.tv_upload).text = completedTitle

        if (uploadDoc.isPdf) {
            findViewById<AppCompatImageView>(ViewIds.iv_upload).setImageResource(R.drawable.ic_pdf)
        } else {
            uploadDoc.thumbnail?.let {
                findViewById<AppCompatImageView>(ViewIds.iv_upload).setImageBitmap(it)
            }
        }
    }

    fun bind(
        title: String,
        completedTitle: String,
        doc: UploadSingleDoc? = null,
        callback: ((View) -> (Unit))?
    ) {
        findViewById<FSTextView>(ViewIds.tv_upload).apply {
            text = title
        }
        // Stored before showCompleted runs below, because showCompleted reads it.
        this.completedTitle = completedTitle
        doc?.let {
            showCompleted(it)
        }

        this.callback = callback
    }
}
