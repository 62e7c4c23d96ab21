/*
 * Provides an AnalyticsManager from the bound store and environment; being unscoped, each
 * injection creates a new manager.
 */
package app.analytics.di

import app.analytics.dispatch.AnalyticsManager
import app.analytics.model.AnalyticsEnvironment
import app.prefs.PrefsStore
import dagger.Module
import dagger.Provides

@Module
class AnalyticsModule {

    @Provides
    fun provideAnalyticsManager(
        iStorageProxy: PrefsStore,
        analyticsEnvironment: AnalyticsEnvironment
    ) = AnalyticsManager(iStorageProxy, analyticsEnvironment)
}
