/*
 * Gives typed access to a PreferenceStore, storing any value other than String, Int and Boolean as
 * a Gson JSON string. Reads, remove and contains pass their key through keyOf, which returns it
 * unchanged or, when secured is true, as its SHA-256 hex digest. The put methods hand the key to
 * store.edit() as given and finish each write with apply().
 */
package app.prefs.manager

import com.dornevo.storage.security.PreferenceStore
import com.google.gson.Gson
import java.security.MessageDigest

/**
 * Typed reads and writes over a PreferenceStore. Writes always use the plain key; a read, remove
 * or contains with secured = true looks under the hashed key that older versions wrote.
 */
class PrefsManager(private val gson: Gson, private val store: PreferenceStore) {

    val allKeys: Set<String>
        get() = store.listKeys()

    /**
     * A null key is treated as the empty string. A secured key always becomes 64 lowercase hex
     * characters, two per byte of the 32-byte digest, and negative bytes also print as two digits.
     */
    private fun keyOf(key: String?, secured: Boolean): String {
        val plain = key.orEmpty()
        if (!secured) return plain
        // Kotlin's toByteArray encodes as UTF-8, so the digest of a non-ASCII key does not depend
        // on the platform charset.
        return MessageDigest.getInstance("SHA-256").digest(plain.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    fun getInt(key: String, defaultValue: Int, secured: Boolean) = store.readInt(keyOf(key, secured), defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean, secured: Boolean) =
        store.readBoolean(keyOf(key, secured), defaultValue)

    /** A missing value with no default reads as "". */
    fun getString(key: String, defaultValue: String?, secured: Boolean): String =
        store.readString(keyOf(key, secured), defaultValue.orEmpty()) ?: defaultValue.orEmpty()

    /**
     * An empty or null read returns null without calling Gson, which also covers a missing key
     * when the store answers with the given empty default. Malformed JSON is left for
     * gson.fromJson to reject.
     */
    fun <T> getObject(tag: String?, item: Class<T>, secured: Boolean): T? {
        val json = store.readString(keyOf(tag, secured), "")
        return if (json.isNullOrEmpty()) null else gson.fromJson(json, item)
    }

    /**
     * Chooses the writer by runtime type, so a Long or a Double falls to the JSON branch. For
     * example, put("n", 5L) stores the string 5, which getObject with Long::class.java can read
     * back.
     */
    fun <T : Any> put(key: String?, value: T) {
        when (value) {
            is String -> putString(key.orEmpty(), value)
            is Int -> putInt(key.orEmpty(), value)
            is Boolean -> putBoolean(key.orEmpty(), value)
            else -> putString(key.orEmpty(), gson.toJson(value))
        }
    }

    fun putBoolean(key: String, value: Boolean) = store.edit().putBoolean(key, value).apply()

    fun putString(key: String, value: String) = store.edit().putString(key, value).apply()

    fun putInt(key: String, value: Int) = store.edit().putInt(key, value).apply()

    /**
     * remove and contains see only what lies under the resulting key, so secured = true misses
     * entries written by put.
     */
    fun remove(key: String, secured: Boolean) = store.removeKey(keyOf(key, secured))

    fun contains(key: String, secured: Boolean) = store.hasKey(keyOf(key, secured))
}
