/*
 * Dagger module that builds an EncryptedPreferenceStore and wraps it with Gson in a PrefsManager.
 * Neither provider is scoped, so each injection gets new instances.
 */
package app.prefs.di

import android.content.Context
import app.component.R
import app.environment.Environment2 as Environment
import app.prefs.manager.PrefsManager
import com.dornevo.storage.security.EncryptedPreferenceStore
import com.dornevo.storage.security.KeyStoreResetter
import com.dornevo.storage.security.PreferenceStore
import com.google.gson.Gson
import dagger.Module
import dagger.Provides

@Module
class PrefsModule {

    @Provides
    fun provideSecureStore(
        context: Context,
        environment: Environment
    ): PreferenceStore {
        // The store name depends on environment. When staging is true it reads
        // R.string.sp_tag_staging, otherwise R.string.sp_tag_pro, so staging and production data
        // stay in separate stores. The same name's bytes are also passed as the tag.
        val spName = context.getString(if (environment.staging) R.string.sp_tag_staging else R.string.sp_tag_pro)
        return EncryptedPreferenceStore(context, spName, encryptKey = null, tag = spName.toByteArray(), resetter = KeyStoreResetter())
    }

    @Provides
    fun providePrefsManager(
        gson: Gson,
        sp: PreferenceStore
    ): PrefsManager {
        return PrefsManager(gson, sp)
    }
}
