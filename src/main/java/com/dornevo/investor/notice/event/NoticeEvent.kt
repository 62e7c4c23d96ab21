/*
 * Base of notice events; noticeName is the runtime subclass's simple name, e.g.
 * "BalanceNoticeEvent".
 */
package com.dornevo.investor.notice.event

abstract class NoticeEvent {

    val noticeName: String = this::class.java.simpleName

}
