/*
 * Notice event carrying an investor account summary, which may be null.
 */
package com.dornevo.investor.notice.event

import com.dornevo.investor.model.InvestorTransactions

data class AccountSummaryNoticeEvent(
	val accountSummary: InvestorTransactions?
) : NoticeEvent()
