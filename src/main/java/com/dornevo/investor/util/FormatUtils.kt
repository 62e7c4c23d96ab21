package com.dornevo.investor.util

import com.dornevo.dornevo.BuildConfig
import com.dornevo.investor.util2.BuildEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Facts about the build that the session reads: the market it is made for, whether it is a UAT
 * build, and its version name.
 */
object FormatUtils {

    /**
     * MK builds serve Indonesia only, so their country is pinned to Indonesia; FS builds detect it.
     */
    fun isIndonesia(): Boolean = BuildEnvironment.isMkEnv

    fun isUat(): Boolean = BuildEnvironment.isUat

    fun appVersionName(): String = BuildConfig.VERSION_NAME
}

/**
 * A date as the app shows it, e.g. "05 Mar 2024" (the portfolio format), in the device locale.
 */
fun formatDate(date: Date): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)

@JvmName("formatDateOf")
fun Date.formatDate(): String = formatDate(this)
