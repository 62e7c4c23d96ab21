/*
 * Exposes build flags fixed by the string fs, so isFsEnv is true and the other three are false,
 * plus a language code read lazily from the default locale.
 */
package com.dornevo.investor.util2

import java.util.Locale

object BuildEnvironment {
    val isDebug: Boolean = false

    val isFsEnv: Boolean = "fs".startsWith("fs")

    val isMkEnv: Boolean = "fs".startsWith("mk")

    val isStaging: Boolean = "fs".endsWith("Staging")

    val isUat: Boolean = "fs".endsWith("UAT")

    val language by lazy {
        when {
            // in is the older Java code for Indonesian, so both codes map to id.
            Locale.getDefault().language == "in" || Locale.getDefault().language == "id" -> "id"
            else -> "en"
        }
    }

    val isNotIndonesian by lazy {
        language != "id"
    }
}
