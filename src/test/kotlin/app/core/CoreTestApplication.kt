package app.core

import app.analytics.model.AnalyticsEnvironment
import app.component.AppServices
import app.environment.Environment2
import com.google.gson.Gson

/** BaseApplication as an app subclasses it, so that the tests get the core as the app builds it. */
class CoreTestApplication : BaseApplication() {
    val services: AppServices
        get() = core

    override fun isAnalyticsEnabled() = true

    override fun createAnalyticsEnvironment(): AnalyticsEnvironment =
        AnalyticsEnvironment.EnvironmentBuilder().addFirebase(this).build()

    public override fun createAnalyticsConfig() =
        Environment2(false, true, "en", "1.0", "1", "com.dornevo.dornevo", "investor-app")

    override fun createGson() = Gson()
}
