/*
 * Android storage adapter that forwards every PrefsStore call unchanged to an injected
 * PrefsManager and never reads or writes preferences itself. Callers build it through
 * Factory.create, because the constructor is private. The constructor runs the Dagger component
 * inside init, which sets spManager before any caller can reach a method. Every secured flag
 * passes straight through to the manager, and the typed puts never send one. The class also
 * extends AuthResult, whose clear it overrides.
 */
package app.prefs

import android.content.Context
import app.auth.AuthResult
import app.environment.Environment2 as Environment
import app.prefs.di.DaggerPrefsComponent
import app.prefs.di.PrefsModule
import app.prefs.manager.PrefsManager
import com.google.gson.Gson
import io.reactivex.Completable
import javax.inject.Inject

class PrefsStoreImpl private constructor(
    gson: Gson,
    context: Context,
    environment: Environment
) : AuthResult(), PrefsStore {

    @Inject
    lateinit var spManager: PrefsManager

    /**
     * Injection must run here. spManager is lateinit, so any access before inject would throw
     * UninitializedPropertyAccessException, and each new instance builds its own component and
     * manager.
     */
    init {
        DaggerPrefsComponent.builder()
            .gson(gson)
            .context(context)
            .environment(environment)
            .module(PrefsModule())
            .build()
            .inject(this)
    }

    override fun getAllKeys(): Set<String> {
        return spManager.allKeys
    }

    override fun load(key: String, defaultValue: Int, secured: Boolean) =
        spManager.getInt(key, defaultValue, secured)

    override fun load(key: String, defaultValue: Boolean, secured: Boolean) =
        spManager.getBoolean(key, defaultValue, secured)

    override fun <T : Any> put(key: String?, value: T) =
        spManager.put(key, value)

    override fun putBoolean(key: String, retry: Boolean) =
        spManager.putBoolean(key, retry)

    override fun putString(key: String, value: String) =
        spManager.putString(key, value)

    override fun load(key: String, defaultValue: String?, secured: Boolean) =
        spManager.getString(key, defaultValue, secured)

    override fun putInt(key: String, code: Int) =
        spManager.putInt(key, code)

    override fun <T> load(tag: String?, item: Class<T>, sercured: Boolean) =
        spManager.getObject(tag, item, sercured)

    override fun remove(key: String, secured: Boolean) =
        spManager.remove(key, secured)

    override fun contains(key: String, secured: Boolean) =
        spManager.contains(key, secured)

    /**
     * create takes context first and gson second, while the constructor takes gson first. The
     * arguments are reordered here, so they must not be swapped when callers change.
     */
    companion object Factory {
        fun create(
            context: Context,
            gson: Gson,
            environment: Environment
        ) = PrefsStoreImpl(gson, context, environment)
    }

    override fun clear(): Completable = Completable.create {
        it.onComplete()
    }
}
