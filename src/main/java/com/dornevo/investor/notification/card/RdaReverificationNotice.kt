/*
 * Rda reverification notice card with fixed icon, title and description resources. A tap is
 * delegated to RdaReverificationClickListener.
 */
package com.dornevo.investor.notification.card

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.dornevo.R

class RdaReverificationNotice: BaseNotice() {
	override fun getIconRes() = R.drawable.ic_reverify_rda

	override fun getTitle(context: Context): String = context.getString(R.string.lbl_notification_rdaReverification_title)!!

	override fun getDescription(context: Context): String = context.getString(R.string.lbl_notification_rdaReverification_description)!!

	/**
	 * Each call returns a new listener bound to the given fragment, replacing the base class's
	 * null default.
	 */
	override fun createClickListener(fragment: Fragment): View.OnClickListener = RdaReverificationClickListener(fragment)
}
