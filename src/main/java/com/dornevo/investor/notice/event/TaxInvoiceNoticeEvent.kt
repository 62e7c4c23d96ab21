/*
 * Notice event carrying a nullable list of tax invoice DataItem entries.
 */
package com.dornevo.investor.notice.event

import com.dornevo.investor.nui.dashboard.viewStatements.model2.DataItem

data class TaxInvoiceNoticeEvent(
	val taxInvoices: List<DataItem>?
) : NoticeEvent()
