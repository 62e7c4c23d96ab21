/*
 * Welcome notice card. It keeps the base defaults of no icon and no click listener.
 */
package com.dornevo.investor.notification.card

import android.content.Context
import com.dornevo.dornevo.R

class WelcomeNotice(private val userName: String?): BaseNotice() {
	/**
	 * The user name fills the welcome format pattern, and a null name is inserted as an empty
	 * string.
	 */
	override fun getTitle(context: Context): String = String.format(context.getString(R.string.lbl_dashboard_welcome), userName ?: "")

	override fun getDescription(context: Context): String = context.getString(R.string.lbl_dashboard_welcome_msg)!!
}
