/*
 * Notice event with no payload; as a plain class, its instances compare by identity.
 */
package com.dornevo.investor.notice.event

class EmptyNoticeEvent : NoticeEvent()
