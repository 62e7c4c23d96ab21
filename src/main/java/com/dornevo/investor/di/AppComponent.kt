/*
 * Declares the app-wide singleton Dagger component that builds its graph from AppModule,
 * FirebaseModule, the Android support injection module and ScreenInjectorsModule. The builder
 * takes the instances, then build() creates the component, and inject() fills the FSApplication.
 */
package com.dornevo.investor.di

import android.app.Application
import com.dornevo.investor.FSApplication
import com.dornevo.investor.util2.EncryptedPreferencesHelper
import com.google.gson.Gson
import app.component.AppServices
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import com.dornevo.investor.di2.FirebaseModule
import javax.inject.Singleton

@Singleton
@Component(
        modules = [(AppModule::class), (FirebaseModule::class),
            (AndroidSupportInjectionModule::class), (ScreenInjectorsModule::class)
        ]
)
interface AppComponent {

    @Component.Builder
    interface Builder {

        /**
         * Bound instances become injectable by their type, so modules can ask for them as
         * parameters without providing them.
         */
        @BindsInstance
        fun setApplication(application: Application): Builder

        @BindsInstance
        fun setEncryptedPreferencesHelper(
                encryptedPreferencesHelper: EncryptedPreferencesHelper): Builder

        @BindsInstance
        fun setGson(
                gson: Gson): Builder

        @BindsInstance
        fun setIfsmkCore(
                ifsmkCore: AppServices): Builder

        fun build(): AppComponent
    }

    /**
     * Members injection of the application class itself.
     */
    fun inject(fsApplication: FSApplication)
}
