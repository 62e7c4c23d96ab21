/*
 * Privilege notice card with fixed icon, title and description resources. A tap is delegated to
 * PrivilegeNoticeClickListener.
 */
package com.dornevo.investor.notification.card

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.dornevo.R

class PrivilegeNotice: BaseNotice() {
	override fun getIconRes() = R.drawable.ic_privilege_blue_large

	override fun getTitle(context: Context) = context.getString(R.string.lbl_aa3_notification_title)!!

	override fun getDescription(context: Context) = context.getString(R.string.lbl_aa3_notification_description)!!

	/**
	 * Unlike the base default, this card always returns a listener, and a new one is built per
	 * call for the given fragment.
	 */
	override fun createClickListener(fragment: Fragment): View.OnClickListener = PrivilegeNoticeClickListener(fragment)
}
