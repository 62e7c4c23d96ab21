/*
 * Builds a notice card for an activation process whose icon, title and description are each picked
 * by the process type. A tap opens the stored link only when the type is TYPE_SEND.
 */
package com.dornevo.investor.notification.card

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.dornevo.R
import com.dornevo.investor.model.ProcessType

class ActivationNotice(
	private val activationType: ProcessType,
	private val link: String
): BaseNotice() {
	/**
	 * TYPE_DEP and TYPE_SEND share one icon and only TYPE_SIGN gets the done variant, so the icon
	 * alone does not tell the first two stages apart.
	 */
	override fun getIconRes() = when (activationType) {
		ProcessType.TYPE_DEP -> R.drawable.ic_email_sa
		ProcessType.TYPE_SEND -> R.drawable.ic_email_sa
		ProcessType.TYPE_SIGN -> R.drawable.ic_email_sa_done
		else -> 0
	}

	override fun getTitle(context: Context): String {
		return context.getString(when (activationType) {
			ProcessType.TYPE_DEP -> R.string.lbl_performance_esaPreparingTitle
			ProcessType.TYPE_SEND -> R.string.lbl_performance_esaApplyTitle
			ProcessType.TYPE_SIGN -> R.string.lbl_performance_esaPendingTitle
			else -> 0
		})!!
	}

	override fun getDescription(context: Context): String {
		return context.getString(when (activationType) {
			ProcessType.TYPE_DEP -> R.string.lbl_performance_esaPreparingDescription
			ProcessType.TYPE_SEND -> R.string.lbl_performance_esaApplyDescription
			ProcessType.TYPE_SIGN -> R.string.lbl_performance_esaPendingDescription
			else -> 0
		})!!
	}

	override fun createClickListener(fragment: Fragment): View.OnClickListener? {
		// The link is parsed only when the card is tapped and is then handed to an ACTION_VIEW
		// intent started from the fragment. Every other type returns null.
		return if (activationType == ProcessType.TYPE_SEND) {
			object: View.OnClickListener {
				override fun onClick(v: View) {
					fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
				}
			}
		} else {
			null
		}
	}
}
