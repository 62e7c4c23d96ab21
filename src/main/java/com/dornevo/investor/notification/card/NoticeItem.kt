/*
 * Contract for a notice card: an icon resource, a title and description resolved from a context,
 * and an optional click listener built for a hosting fragment.
 */
package com.dornevo.investor.notification.card

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

interface NoticeItem {
	fun getIconRes(): Int?

	fun getTitle(context: Context): String

	fun getDescription(context: Context): String

	fun createClickListener(fragment: Fragment): View.OnClickListener?
}
