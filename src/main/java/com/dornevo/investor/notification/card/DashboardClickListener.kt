/*
 * Click listener that opens the Rdn screen tagged as entered from the dashboard. If the fragment
 * currently has no context, the tap does nothing.
 */
package com.dornevo.investor.notification.card

import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.investor.model.EntrySource
import com.dornevo.investor.navigation.Navigator

internal class DashboardClickListener(
	private val fragment: Fragment
): View.OnClickListener {
	override fun onClick(v: View) {
		fragment.context?.let {
			Navigator.openRdn(it, EntrySource.FROM_DASHBOARD)
		}
	}
}
