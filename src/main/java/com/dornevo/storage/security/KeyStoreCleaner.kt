/*
 * Base for key store error handlers: each subclass decides in handleError how to recover, using
 * shared helpers that delete key entries and wipe a preferences file.
 */
package com.dornevo.storage.security

import android.content.SharedPreferences
import java.security.KeyStore
import java.security.KeyStoreException
import java.util.Collections

abstract class KeyStoreCleaner {
    abstract fun handleError(e: Exception, keyStore: KeyStore,
                             keyAliases: List<String>, preferences: SharedPreferences): Boolean
    /* Deletes the given aliases, or every alias in the store when none are given */
    @Throws(KeyStoreException::class)
    internal fun deleteAliases(store: KeyStore?, list: List<String>?) {
        store?.run {
            (list ?: Collections.list(aliases())).forEach {
                if (containsAlias(it)) {
                    deleteEntry(it)
                }
            }
        }
    }
    internal fun clearPreferences(preferences: SharedPreferences?) {
        preferences?.edit()?.clear()?.apply()
    }
}
