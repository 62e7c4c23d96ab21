/*
 * Decrypts an AES-GCM config stream and stores each top-level JSON entry as a string in encrypted
 * shared preferences. decryptConfig uses splitKeyAndIv to split the key and IV out of one
 * interleaved string, then Base64-decodes both. It reads the plaintext line by line and hands it
 * to saveToPreferences, which may call restartApp to relaunch SplashActivity and end the process.
 * hmacSha256Trimmed stands apart and computes a keyed SHA-256 digest string.
 */
package com.dornevo.investor.util2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.investor.nui.launch.splash.SplashActivity
import com.dornevo.investor.util.toHex
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

object EncryptedConfigLoader {

    private fun saveToPreferences(configJson: String, context: Context, isRestartOnUpdate: Boolean, application: Application) {
        val masterKey = MasterKey.Builder(context).apply {
            setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        }.build()

        val sharedPref = EncryptedSharedPreferences.create(
            context,
            context.getString(R.string.prefs_file),
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )

        val preferences = EncryptedPreferencesHelper(sharedPref)
        // The cast throws ClassCastException unless the application is an FSApplication; a pending
        // deep link is stored before the config entries.
        val fs_application = (application as FSApplication)
        if(fs_application.deepLink.isNotEmpty()){
            preferences.putString2(context.getString(R.string.deeplink_string), fs_application.deepLink)
        }
        val configMap = JSONObject(configJson)
        // Each value is stored with toString, so nested objects or arrays are kept as JSON text.
        // When appsflyer_key is reached with isRestartOnUpdate set, restartApp exits the process,
        // so keys not yet visited are not written.
        for (key in configMap.keys()) {
            preferences.putString2(key, configMap.get(key).toString())
            if(key == "appsflyer_key" && isRestartOnUpdate) restartApp(context)
        }
    }

    /**
     * Any exception is printed and yields an empty result; the toHex output is trimmed before
     * returning.
     */
    fun hmacSha256Trimmed(secret: String, message: String): String = (try {
        val sha256HMAC: Mac = Mac.getInstance("HmacSHA256")
        val secretKey = SecretKeySpec(secret.toByteArray(charset = Charset.forName("UTF-8")),
            "HmacSHA256")
        sha256HMAC.init(secretKey)
        sha256HMAC.doFinal(message.toByteArray(Charset.forName("UTF-8"))).toHex()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }).trim().toString()

    fun decryptConfig(fis: InputStream, encryptedKeyIv: String, context: Context, isRestartOnUpdate: Boolean = true, application: Application) {
        val keyIv = splitKeyAndIv(encryptedKeyIv)
        val key = Base64.decode(keyIv.first, Base64.DEFAULT) // Decode the Base64-encoded key
        val secretSpec = SecretKeySpec(key, "AES")
        val aesCipher = Cipher.getInstance("AES/GCM/NoPadding")
        aesCipher.init(Cipher.DECRYPT_MODE, secretSpec, IvParameterSpec(Base64.decode(keyIv.second, Base64.DEFAULT)))
        val cis = CipherInputStream(fis, aesCipher)
        val stringBuilder = StringBuilder()
        val reader = BufferedReader(InputStreamReader(cis))
        // readLine drops line terminators, so each line gets \n appended again and non-empty text
        // always ends with a newline.
        while (true) {
            val line = reader.readLine() ?: break
            stringBuilder.append(line).append("\n")
        }
        reader.close()
        cis.close()
        val decryptJson = stringBuilder.toString()
        saveToPreferences(decryptJson, context, isRestartOnUpdate, application)
    }

    /**
     * Even positions always go to the key. Odd positions go to the IV until the first odd-position
     * V, which joins the key and sends every later character to the key. For aXbYcVd, the key is
     * abcVd and the IV is XY.
     */
    fun splitKeyAndIv(encryptedString: String): Pair<String, String> {
        var key = ""
        var iv = ""
        var multiple2 = false

        for (i in encryptedString.indices) {
            if (i % 2 != 0 && !multiple2) {
                if (encryptedString[i] == 'V') {
                    key += encryptedString[i]
                    multiple2 = true
                } else {
                    iv += encryptedString[i]
                }
            } else {
                key += encryptedString[i]
            }
        }

        return Pair(key, iv)
    }

    fun restartApp(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK lets a non-Activity context start the activity; exit(0) then ends the process
        // right after the start request.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)

        if (context is Activity) {
            (context).finish()
        }

        Runtime.getRuntime().exit(0)
    }
}
