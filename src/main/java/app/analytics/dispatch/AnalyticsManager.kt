/*
 * Fans analytics calls out to the environment's providers. Events are pushed into a subject and
 * delivered on an IO thread, where each is named and sent to every enabled provider; user
 * properties go out synchronously on the caller's thread. Providers are initialised lazily on
 * first use, whichever path touches them first.
 */
package app.analytics.dispatch

import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.analytics.model.AnalyticsEnvironment
import app.analytics.model.UserProperties
import app.prefs.PrefsStore
import io.reactivex.BackpressureStrategy
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class AnalyticsManager(
    private val storage: PrefsStore,
    analyticsEnvironment: AnalyticsEnvironment
) {

    private val eventSubject: PublishSubject<Pair<AnalyticsEvent, Bundle?>> =
        PublishSubject.create()

    /**
     * Each provider's init runs once, on first access; calling destroy first still initialises
     * them before destroying.
     */
    private val providers by lazy {
        analyticsEnvironment.providers.onEach {
            it.init(storage)
        }
    }

    fun destroy() {
        providers.forEach { it.destroy() }
    }

    fun logEvent(iAnalyticsEvent: AnalyticsEvent, bundle: Bundle?) {
        eventSubject.onNext(Pair(iAnalyticsEvent, bundle))
    }

    fun setUserProperties(userProperties: UserProperties) {
        providers.filter { it.isEnabled() }
            .forEach { it.setUserProperties(userProperties) }
    }

    /**
     * Subscribes at construction, after eventSubject is assigned; the buffer is unbounded, and an
     * error thrown by a provider ends the stream.
     */
    init {
        eventSubject.toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.io())
            .subscribeBy {
                val (iAnalyticsEvent, bundle) = it
                // For example, category "login" and action "tap" give "login_tap".
                val eventName = "${iAnalyticsEvent.category}_${iAnalyticsEvent.action}"
                providers.filter { p -> p.isEnabled() }.forEach { p ->
                    p.logEvent(eventName, bundle)
                }
            }
    }
}
