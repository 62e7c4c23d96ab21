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

/**
 * A month of the portfolio lists, e.g. "Mar" (the repayment rows of the filter result).
 */
fun formatMonth(date: Date): String = SimpleDateFormat("MMM", Locale.getDefault()).format(date)

/**
 * Month and year, e.g. "Mar 2024" (the repayment rows of the portfolio tab).
 */
fun formatMonthYear(date: Date): String = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(date)

/**
 * A time in epoch milliseconds as a date, e.g. "05 Mar 2024" (repayment notes).
 */
fun Long.toDateString(): String = formatDate(Date(this))
