/*
 * Contract for the app's shared services: storage, network, analytics and login access, plus one
 * call that clears them.
 */
package app.component

import app.analytics.AnalyticsApi
import app.network.LoginApi
import app.network.NetworkApi
import app.prefs.PrefsStore
import io.reactivex.Completable

interface AppServices {

    val storageProxy: PrefsStore

    val networkProxy: NetworkApi

    val analyticsProxy: AnalyticsApi

    val loginProxy: LoginApi

    fun clear(): Completable
}
