/*
 * Handles any key store error by deleting the given aliases and then clearing the preferences.
 */
package com.dornevo.storage.security

import android.content.SharedPreferences
import java.security.KeyStore
import java.security.KeyStoreException

class KeyStoreResetter : KeyStoreCleaner() {
    override fun handleError(
            e: Exception,
            keyStore: KeyStore,
            keyAliases: List<String>,
            preferences: SharedPreferences
    ): Boolean {
        // Returns true only if both steps finish; a KeyStoreException returns false and leaves the
        // preferences uncleared.
        return try {
            deleteAliases(keyStore, keyAliases)
            clearPreferences(preferences)
            true
        } catch (keyStoreException: KeyStoreException) {
            keyStoreException.printStackTrace()
            false
        }
    }
}
