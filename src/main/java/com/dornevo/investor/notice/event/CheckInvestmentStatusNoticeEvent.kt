/*
 * Notice event for investment status checks, optionally carrying the failure throwable.
 */
package com.dornevo.investor.notice.event

data class CheckInvestmentStatusNoticeEvent(
	val throwable: Throwable? = null
) : NoticeEvent()
