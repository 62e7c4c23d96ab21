/*
 * Extends SharedPreferences with reads that take explicit defaults, plus key checks, listing and
 * removal; readString can still return null.
 */
package com.dornevo.storage.security

import android.content.SharedPreferences

interface PreferenceStore : SharedPreferences {
    fun readBoolean(key: String, defaultValue: Boolean): Boolean
    fun readInt(key: String, defaultValue: Int): Int
    fun readString(key: String, defaultValue: String): String?
    fun hasKey(key: String): Boolean
    fun listKeys(): Set<String>
    fun removeKey(key: String)
}
