/*
 * Values reach the file through edit(), whose editor encrypts the string form of each value, and
 * come back through the read methods, which decrypt and parse them or fall back to the default.
 * The key is fixed at construction and replaced only by reset. Key names stay in clear text, and
 * the SharedPreferences getters reached by delegation return the stored text as it is.
 */
package com.dornevo.storage.security

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A preference file whose values are AES-GCM encrypted, with tag as the associated data. The key is
 * derived from encryptKey when one is given, else kept in the AndroidKeyStore under the file name.
 * Where no key store can be had, values are kept as they are, as KeystoreCrypto does. A value that
 * can no longer be decrypted makes the resetter delete the key and clear the file.
 */
class EncryptedPreferenceStore private constructor(
    private val prefs: SharedPreferences,
    private val alias: String,
    private val encryptKey: String?,
    private val tag: ByteArray,
    private val resetter: KeyStoreCleaner
) : PreferenceStore, SharedPreferences by prefs {

    constructor(context: Context, name: String, encryptKey: String?, tag: ByteArray, resetter: KeyStoreCleaner) :
            this(context.getSharedPreferences(name, Context.MODE_PRIVATE), name, encryptKey, tag, resetter)

    /**
     * Must stay declared above key, because initializers run in order and loadKey reads this
     * field. It is null when the AndroidKeyStore cannot be opened.
     */
    private val keyStore: KeyStore? = try {
        KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
    } catch (e: Exception) {
        null
    }

    /**
     * The SHA-256 of encryptKey gives a 32-byte AES key, and the same text gives the same key on
     * every start.
     */
    private var key: SecretKey? = encryptKey?.let {
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(it.toByteArray()), "AES")
    } ?: loadKey()

    /**
     * Reuses the entry under alias, or else generates a GCM key without padding to match
     * TRANSFORMATION. It returns null only when there is no key store.
     */
    private fun loadKey(): SecretKey? {
        val store = keyStore ?: return null
        (store.getEntry(alias, null) as? KeyStore.SecretKeyEntry)?.let { return it.secretKey }
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE).run {
            init(KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build())
            generateKey()
        }
    }

    /**
     * The cipher picks a new IV on each call. For a 12-byte IV the first part is 16 Base64
     * characters, and a 3-byte value plus its 16-byte tag gives 28 more.
     */
    private fun encrypt(value: String): String {
        val secretKey = key ?: return value
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, secretKey) }
        cipher.updateAAD(tag)
        val sealed = cipher.doFinal(value.toByteArray())
        return Base64.encodeToString(cipher.iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(sealed, Base64.NO_WRAP)
    }

    /**
     * Without a key, the text comes back as stored. A text with no colon, such as a plain "true",
     * splits into one part, so taking the second part throws IndexOutOfBoundsException. Bad
     * Base64, a wrong key or a changed tag also end in reset.
     */
    private fun decrypt(stored: String?): String? {
        val secretKey = key ?: return stored
        if (stored == null) return null
        return try {
            val (iv, sealed) = stored.split(":").map { Base64.decode(it, Base64.NO_WRAP) }
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
            cipher.updateAAD(tag)
            String(cipher.doFinal(sealed))
        } catch (e: GeneralSecurityException) {
            reset(e)
        } catch (e: IllegalArgumentException) {
            reset(e)
        } catch (e: IndexOutOfBoundsException) {
            reset(e)
        }
    }

    /**
     * Every value in the file is lost, not only the one that failed. A key-store key is then
     * loaded again, which makes a new one once the old entry is gone, while a key derived from
     * encryptKey stays. Returning null sends readers to their default.
     */
    private fun reset(e: Exception): String? {
        keyStore?.let { resetter.handleError(e, it, listOf(alias), prefs) } ?: prefs.edit().clear().apply()
        if (keyStore != null && encryptKey == null) key = loadKey()
        return null
    }

    /**
     * toBoolean gives true only for "true" in any letter case, so a stored "yes" reads as false
     * rather than the default.
     */
    override fun readBoolean(key: String, defaultValue: Boolean): Boolean =
        decrypt(prefs.getString(key, null))?.toBoolean() ?: defaultValue

    /**
     * A number outside Int range, such as one written by putLong, does not parse, so the default
     * is returned.
     */
    override fun readInt(key: String, defaultValue: Int): Int =
        decrypt(prefs.getString(key, null))?.toIntOrNull() ?: defaultValue

    override fun readString(key: String, defaultValue: String): String? =
        decrypt(prefs.getString(key, null)) ?: defaultValue

    override fun hasKey(key: String): Boolean = prefs.contains(key)

    override fun listKeys(): Set<String> = prefs.all.keys

    override fun removeKey(key: String) {
        prefs.edit().remove(key).apply()
    }

    /** Every value, and each member of a string set, is written as the encrypted text of its string form. */
    override fun edit(): SharedPreferences.Editor = EncryptingEditor(prefs.edit())

    /**
     * Numbers and booleans are stored as encrypted strings, so only the read methods can parse
     * them back. remove and clear pass straight through.
     */
    private inner class EncryptingEditor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {
        override fun putString(key: String?, value: String?) = apply { editor.putString(key, value?.let { encrypt(it) }) }
        override fun putInt(key: String?, value: Int) = apply { editor.putString(key, encrypt(value.toString())) }
        override fun putLong(key: String?, value: Long) = apply { editor.putString(key, encrypt(value.toString())) }
        override fun putFloat(key: String?, value: Float) = apply { editor.putString(key, encrypt(value.toString())) }
        override fun putBoolean(key: String?, value: Boolean) = apply { editor.putString(key, encrypt(value.toString())) }
        override fun putStringSet(key: String?, values: MutableSet<String>?) = apply { editor.putStringSet(key, values?.mapTo(mutableSetOf()) { encrypt(it) }) }
        override fun remove(key: String?) = apply { editor.remove(key) }
        override fun clear() = apply { editor.clear() }
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
