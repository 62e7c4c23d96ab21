/*
 * Key-value storage contract where every load and remove takes a default-false secured flag, but
 * the put methods do not. Kotlin overrides cannot redeclare these defaults, so the defaults
 * declared here also apply to implementations.
 */
package app.prefs

interface PrefsStore {
    fun getAllKeys(): Set<String>

    fun load(key: String, defaultValue: Int, secured: Boolean = false): Int

    fun load(key: String, defaultValue: Boolean, secured: Boolean = false): Boolean

    fun <T : Any> put(key: String?, value: T)

    fun putBoolean(key: String, retry: Boolean)

    fun putString(key: String, value: String)

    fun load(key: String, defaultValue: String?, secured: Boolean = false): String

    fun putInt(key: String, code: Int)

    fun <T> load(tag: String?, item: Class<T>, sercured: Boolean = false): T?

    fun remove(key: String, secured: Boolean = false)

    fun contains(key: String, secured: Boolean = false): Boolean
}
