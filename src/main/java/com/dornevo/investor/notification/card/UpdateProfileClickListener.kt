/*
 * Opens the Sat view from the fragment with 117 through openViewSatForResult. No context check is
 * made before the call.
 */
package com.dornevo.investor.notification.card

import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.investor.navigation.Navigator

internal class UpdateProfileClickListener(
	private val fragment: Fragment
): View.OnClickListener {
	override fun onClick(v: View?) {
		Navigator.openViewSatForResult(fragment, 117)
	}
}
