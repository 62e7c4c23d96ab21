/*
 * Forwards LogEvents to a DummyLogger on the io scheduler, through a private subject that is
 * subscribed once at construction.
 */
package app.logger.dispatch

import app.cache.LogEvent
import app.logger.dummy.DummyLogger
import io.reactivex.BackpressureStrategy
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class LogDispatcher(dummyLogger: DummyLogger) {

    private val subject = PublishSubject.create<LogEvent>()
    private val logger = dummyLogger

    /**
     * BUFFER queues every event while the io thread lags behind, so memory grows with the backlog
     * and no events are dropped.
     */
    init {
        subject
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.io())
                .subscribeBy(onNext = {
                    logger.log(it.message)
                })
    }

}
