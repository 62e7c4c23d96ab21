/*
 * Dagger component that builds the PrefsModule graph from three caller-supplied instances and
 * injects PrefsStoreImpl's PrefsManager.
 */
package app.prefs.di

import android.content.Context
import app.environment.Environment2 as Environment
import app.prefs.PrefsStoreImpl
import com.google.gson.Gson
import dagger.BindsInstance
import dagger.Component

@Component(modules = [PrefsModule::class])
interface PrefsComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder

        @BindsInstance
        fun gson(gson: Gson): Builder

        @BindsInstance
        fun environment(environment: Environment): Builder

        fun module(module: PrefsModule): Builder

        /**
         * The generated build throws IllegalStateException if context, gson or environment was not
         * bound first.
         */
        fun build(): PrefsComponent
    }

    fun inject(target: PrefsStoreImpl)
}
