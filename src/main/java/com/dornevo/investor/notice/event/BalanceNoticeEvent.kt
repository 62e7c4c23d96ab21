/*
 * Notice event carrying a balance value, which is null when none is given.
 */
package com.dornevo.investor.notice.event

data class BalanceNoticeEvent(
	val balance: Double?
) : NoticeEvent()
