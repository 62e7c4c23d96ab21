/*
 * Rating notice card with a fixed icon and description. Its title embeds the app name, and a tap
 * runs the caller's callback before opening the common rating screen.
 */
package com.dornevo.investor.notification.card

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.dornevo.dornevo.R
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.hall.message.HallMessageType

class RatingNotice(private val onclick: () -> Unit): BaseNotice() {
	override fun getIconRes() = R.drawable.ic_rating

	/**
	 * The title resource is used as a format pattern with the app_name string as its argument. For
	 * example, a pattern with one %s gets the app's name in that spot.
	 */
	override fun getTitle(context: Context) = String.format(context.getString(R.string.lbl_performance_ratingNoticeTitle), context.getString(R.string.app_name))

	override fun getDescription(context: Context) = context.getString(R.string.lbl_performance_ratingNoticeDescription)!!

	/**
	 * A new anonymous listener is built on every call. The callback fires before the navigation,
	 * and the rating type passed is TYPE_ENJOY.
	 */
	override fun createClickListener(fragment: Fragment) = object: View.OnClickListener {
		override fun onClick(v: View) {
			onclick.invoke()
			// the two parameters after the fragment keep their defaults
			Navigator.openRatingCommon(fragment, ratingType = HallMessageType.TYPE_ENJOY)
		}
	}
}
