/*
 * Opens the Rda reverification screen from the fragment with 117. The fragment itself is passed,
 * so no context check is made here.
 */
package com.dornevo.investor.notification.card

import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.investor.navigation.Navigator

internal class RdaReverificationClickListener(
	private val fragment: Fragment
): View.OnClickListener {
	override fun onClick(v: View?) {
		Navigator.openReverifyRda(fragment, 117)
	}
}
