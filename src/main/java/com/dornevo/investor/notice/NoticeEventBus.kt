/*
 * Shares one notice stream: post pushes events into a subject, and observe gives each caller a
 * Flowable filtered by notice name.
 */
package com.dornevo.investor.notice

import com.dornevo.investor.notice.event.NoticeEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NoticeEventBus @Inject constructor() {

    private val events = PublishSubject.create<NoticeEvent>()

    /**
     * Only subscribers already present when an event is posted receive it. DROP discards events a
     * slow subscriber has not requested.
     */
    fun observe(vararg noticeNames: String): Flowable<NoticeEvent> {
        return events
                .filter { noticeNames.contains(it.noticeName) }
                .toFlowable(BackpressureStrategy.DROP)
    }

    fun post(noticeEvent: NoticeEvent) {
        events.onNext(noticeEvent);
    }
}
