/*
 * Reads system properties through a reflective handle that is cached in shared object state. Once
 * reflection has failed, every later call uses the getprop command instead.
 */
package com.dornevo.investor.util2

import android.annotation.SuppressLint
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method

@SuppressLint("PrivateApi")
object SystemProps {

    private var getMethod: Method? = null
    /**
     * Once set, this stays true for the life of the process, so every later call skips reflection.
     */
    private var reflectionFailed = false

    /**
     * Reads a system property, first through android.os.SystemProperties via reflection
     * and, once that has failed, through the getprop command.
     *
     * @return defaultResult if the property can't be read
     */
    fun getProperty(propName: String, defaultResult: String = ""): String {
        if (!reflectionFailed) {
            try {
                if (getMethod == null) {
                    val clazz = Class.forName("android.os.SystemProperties")
                    getMethod = clazz.getMethod("get", String::class.java, String::class.java)
                }
                // A null result from invoke falls back to defaultResult.
                return getMethod!!.invoke(null, propName, defaultResult) as String? ?: defaultResult
            } catch (ex: Exception) {
                getMethod = null
                reflectionFailed = true
            }
        }
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec("getprop \"$propName\" \"$defaultResult\"")
            BufferedReader(InputStreamReader(process.inputStream)).readLine()
        } catch (ex: IOException) {
            defaultResult
        } finally {
            // Runs on both the success and the failure path, so the child process is always
            // destroyed.
            process?.destroy()
        }
    }
}
