/*
 * Builds the AI notice card. Its title and description switch to their submitted variants when
 * submitted is true, and it is clickable only before submission.
 */
package com.dornevo.investor.notification.card

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.dornevo.R
import com.dornevo.investor.navigation.Navigator

class AiNotice(private val submitted: Boolean, private val onclick: () -> Unit): BaseNotice() {
	override fun getIconRes() = R.drawable.ic_ai

	override fun getTitle(context: Context) =
		context.getString(
			if (submitted)
				R.string.lbl_performance_aiNoticeTitleSubmitted
			else
				R.string.lbl_performance_aiNoticeTitle
		)!!

	override fun getDescription(context: Context) =
		context.getString(
			if (submitted)
				R.string.lbl_performance_aiNoticeDescriptionSubmitted
			else
				R.string.lbl_performance_aiNoticeDescription
		)!!

	override fun createClickListener(fragment: Fragment): View.OnClickListener? {
		return if (submitted) {
			null
		} else {
			// The caller's callback runs first, and then the AI notice screen is opened from the
			// fragment with 117.
			View.OnClickListener { _ ->
				onclick.invoke()
				Navigator.openAiNotice(fragment, 117)
			}
		}
	}
}
