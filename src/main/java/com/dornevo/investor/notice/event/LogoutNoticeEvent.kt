/*
 * Logout notice event; isRealLogout defaults to false, and instances compare by identity.
 */
package com.dornevo.investor.notice.event

class LogoutNoticeEvent(
	val isRealLogout: Boolean = false
) : NoticeEvent()
