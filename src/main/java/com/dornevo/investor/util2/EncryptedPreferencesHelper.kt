/*
 * Wraps a SharedPreferences instance; getString returns an empty string when a value is missing,
 * and putString2 writes synchronously with commit.
 */
package com.dornevo.investor.util2

import android.content.SharedPreferences
import javax.inject.Singleton

@Singleton
class EncryptedPreferencesHelper(
    private val preferences: SharedPreferences
) {

    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun putString2(key: String, value: String) {
        preferences.edit().putString(key, value).commit()
    }
}
