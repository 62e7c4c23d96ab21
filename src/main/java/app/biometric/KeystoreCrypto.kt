/*
 * Encrypts and decrypts strings with an AES-GCM key held in the Android Keystore under a
 * caller-chosen alias, creating the key on first use. It also encrypts a password with an RSA
 * public key given in PEM form. encrypt returns Base64 ciphertext plus the Base64 IV, and decrypt
 * needs both along with the same alias. Both symmetric methods return their input unchanged when
 * no key is available or on any error, instead of throwing.
 */
package app.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyFactory
import java.security.KeyStore
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object KeystoreCrypto {
    /**
     * Returns null below API 23, where KeyGenParameterSpec does not exist. Otherwise it creates a
     * keystore AES key under the alias, limited to GCM with no padding.
     */
    private fun generateKey(alias: String): SecretKey? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null
        }

        val keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )

        return keyGenerator.generateKey()
    }

    /**
     * Any failure falls through to creating a new key, including a missing entry: a null entry
     * fails the cast and lands in the catch.
     */
    private fun loadKey(alias: String): SecretKey? {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)

            val secretKeyEntry = keyStore.getEntry(alias, null)

            return (secretKeyEntry as KeyStore.SecretKeyEntry).secretKey
        } catch (ex: Exception) {
            // No stored key under this alias yet: create one
            return generateKey(alias)
        }
    }

    private fun getIvString(cipher: Cipher): String {
        return Base64.encodeToString(cipher.iv, Base64.DEFAULT)
    }


    fun encrypt(data: String, secretKeyAlias: String): EncryptionResult {
        try {
            // Init without parameters lets the cipher choose a fresh IV, which is read back after
            // doFinal and returned with the ciphertext.
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val key = loadKey(secretKeyAlias)

            val result: EncryptionResult

            if (key != null) {
                cipher.init(Cipher.ENCRYPT_MODE, key)
                val encryptedByteArray = cipher.doFinal(data.toByteArray())

                result = EncryptionResult(
                    encryptedString = Base64.encodeToString(encryptedByteArray, Base64.DEFAULT),
                    cipherIv = getIvString(cipher),
                )
            } else {
                // Below API 23 there is no key, so the plaintext is returned with an empty IV.
                result = EncryptionResult(
                    encryptedString = data,
                    cipherIv = "",
                )
            }

            return result
        } catch (ex: Exception) {
            return EncryptionResult(
                encryptedString = data,
                cipherIv = "",
            )
        }
    }

    fun decrypt(encrypted: String, secretKeyAlias: String, iv: String): String {
        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The IV string must be the Base64 value returned by encrypt; 128 is the GCM tag
            // length in bits.
            val spec = GCMParameterSpec(
                128,
                Base64.decode(iv, Base64.DEFAULT)
            )

            // loadKey is null only below API 23, and then the input comes back as is. If no key
            // existed, loadKey creates one, and the GCM tag check then fails and reaches the
            // catch.
            if (loadKey(secretKeyAlias) != null) {
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    loadKey(secretKeyAlias),
                    spec,
                )

                return String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)))
            }
        } catch (ex: Exception) {
            // Bad Base64, a wrong IV, the wrong key or a failed tag check all return the input
            // string unchanged.
            return encrypted
        }

        return encrypted
    }

    /**
     * Decodes the PEM body as an X.509 RSA public key and encrypts the password with PKCS#1 v1.5
     * padding. Unlike encrypt and decrypt, any failure here propagates to the caller.
     */
    fun encryptWithPublicKey(
        password: String,
        publicKey: String,
    ): String {
        // Removes the newlines and the PEM header and footer, leaving only the Base64 body for
        // decoding.
        val publicKeyContent = publicKey
            .replace("\n", "")
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")

        val publicKeyBytes = Base64.decode(publicKeyContent.toByteArray(), Base64.DEFAULT)
        val spec = X509EncodedKeySpec(publicKeyBytes)
        val factory = KeyFactory.getInstance("RSA")
        val publicKeySpec = factory.generatePublic(spec)

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            .apply {
                init(Cipher.ENCRYPT_MODE, publicKeySpec)
            }

        // NO_WRAP keeps the output on one line, unlike the DEFAULT flag used for the symmetric
        // outputs, which inserts line breaks.
        return Base64.encodeToString(
            cipher.doFinal(password.toByteArray()),
            Base64.NO_WRAP,
        )
    }
}
