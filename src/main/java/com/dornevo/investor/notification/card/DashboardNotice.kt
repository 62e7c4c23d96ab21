/*
 * Dashboard notice card with fixed icon, title and description resources. Its taps are handled by
 * a DashboardClickListener bound to the hosting fragment.
 */
package com.dornevo.investor.notification.card

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.dornevo.R

class DashboardNotice: BaseNotice() {
	override fun getIconRes() = R.drawable.ic_sinarmas

	override fun getTitle(context: Context) = context.getString(R.string.lbl_rdn_dashboard_title)!!

	override fun getDescription(context: Context) = context.getString(R.string.lbl_rdn_dashboard_description)!!

	/**
	 * Each call builds a new listener that holds the fragment it was given.
	 */
	override fun createClickListener(fragment: Fragment): View.OnClickListener = DashboardClickListener(fragment)

}
