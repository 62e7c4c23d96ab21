package com.dornevo.investor.ui.main.dashboard.state.card

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.dornevo.R
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.notification.card.BaseNotice

/**
 * Shown when this app is not the latest version: the card asks for an update and opens the store.
 */
class BlockedNotice: BaseNotice() {
	override fun getIconRes() = R.drawable.ic_update

	override fun getTitle(context: Context): String = context.getString(R.string.lbl_dashboard_updateNoticeTitle)

	override fun getDescription(context: Context): String = context.getString(R.string.lbl_dashboard_updateNoticeDescription)

	override fun createClickListener(fragment: Fragment) = View.OnClickListener {
		Navigator.openPlayStore(fragment.requireContext())
	}
}
