/*
 * Shows an HTML string in a WebView inside a dialog with a close icon. newInstance stores the body
 * in the arguments bundle under "EXTRA_BODY", and onCreate reads it back and dismisses the dialog
 * when it is absent. onViewCreated then wires the close icon and loads the body, while onResume
 * sizes the window each time the dialog resumes.
 */
package com.dornevo.investor.navigation

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatImageView

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds

class HtmlDialogFragment: AppCompatDialogFragment() {

	private var htmlBody: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.let { bundle ->
			htmlBody = bundle.getString("EXTRA_BODY")
		}

		// With no body the dialog is dismissed at once, and the null check in onViewCreated still
		// skips loading.
		if (htmlBody == null) dismiss()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_html, container, false)
	}

	// Sizes the dialog to 95% of the screen and centers it
	override fun onResume() {
		super.onResume()

		// Without a dialog or its window there is nothing to size, so the layout is left as
		// inflated.
		if (dialog == null || dialog!!.window == null) return

		val window = dialog!!.window!!
		val size = Point()

		val display = window.windowManager.defaultDisplay
		display.getSize(size)

		// A 1080x1920 display gives a 1026x1824 dialog, with truncation toward zero.
		val width = (size.x * 0.95).toInt()
		val height = (size.y * 0.95).toInt()

		window.setLayout(width, height)
		window.setGravity(Gravity.CENTER)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setOnClickListener { dismiss() }

		htmlBody?.let { body ->
			val webView = requireView().findViewById<WebView>(ViewIds.wv_browser)
			webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {

		fun newInstance(body: String): HtmlDialogFragment {
			val fragment = HtmlDialogFragment()
			val bundle = Bundle()
			// This key must match the one onCreate reads, or the dialog dismisses itself.
			bundle.putString("EXTRA_BODY", body)

			fragment.arguments = bundle
			return fragment
		}
	}
}
