/*
 * Dagger component that injects AnalyticsTracker; its builder binds the environment and preference
 * store as instances, which AnalyticsModule consumes to provide the manager.
 */
package app.analytics.di

import app.analytics.AnalyticsTracker
import app.analytics.model.AnalyticsEnvironment
import app.prefs.PrefsStore
import dagger.BindsInstance
import dagger.Component

@Component(modules = [AnalyticsModule::class])
interface AnalyticsComponent {
    fun inject(tracker: AnalyticsTracker)

    @Component.Builder
    interface ComponentBuilder {
        // Both bound instances must be set before build, or the generated builder throws.
        @BindsInstance
        fun setEnvironment(analyticsEnvironment: AnalyticsEnvironment): ComponentBuilder

        @BindsInstance
        fun setStorage(iStorageProxy: PrefsStore): ComponentBuilder

        fun setModule(analyticsModule: AnalyticsModule): ComponentBuilder
        fun build(): AnalyticsComponent
    }
}
