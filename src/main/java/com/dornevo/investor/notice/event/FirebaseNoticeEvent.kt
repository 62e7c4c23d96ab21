/*
 * Notice event wrapping a non-null FlowResult in its baseFirebaseResult field.
 */
package com.dornevo.investor.notice.event

import com.dornevo.investor.profile.FlowResult

data class FirebaseNoticeEvent(
	val baseFirebaseResult: FlowResult
) : NoticeEvent()
