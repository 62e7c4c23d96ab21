/*
 * Notice card asking the investor to update their profile, built from fixed icon, title and
 * description resources. A tap is handled by UpdateProfileClickListener.
 */
package com.dornevo.investor.notification.card

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.dornevo.R

class UpdateProfileNotice: BaseNotice() {
	override fun getIconRes() = R.drawable.ic_performance_notice_sat

	override fun getTitle(context: Context): String = context.getString(R.string.lbl_notification_updateInvestorProfile_title)!!

	override fun getDescription(context: Context): String = context.getString(R.string.lbl_notification_updateInvestorProfile_description)!!

	/**
	 * Each call builds a new listener bound to the given fragment, so the card is always
	 * clickable.
	 */
	override fun createClickListener(fragment: Fragment): View.OnClickListener = UpdateProfileClickListener(fragment)
}
