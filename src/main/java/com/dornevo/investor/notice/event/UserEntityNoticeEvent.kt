/*
 * Notice event carrying a non-null Member as its user entity.
 */
package com.dornevo.investor.notice.event

import com.dornevo.investor.model.Member

data class UserEntityNoticeEvent(
	val userEntity: Member
) : NoticeEvent()
