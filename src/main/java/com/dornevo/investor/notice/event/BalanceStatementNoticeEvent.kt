/*
 * Notice event carrying balance statement lines as a nullable string list.
 */
package com.dornevo.investor.notice.event

data class BalanceStatementNoticeEvent(
	val balanceStatement: List<String>?
) : NoticeEvent()
