/*
 * Defaults each notice to no icon and no click listener, so subclasses only supply a title and a
 * description.
 */
package com.dornevo.investor.notification.card

import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseNotice: NoticeItem {
	override fun getIconRes(): Int? = null

	override fun createClickListener(fragment: Fragment): View.OnClickListener? = null
}
