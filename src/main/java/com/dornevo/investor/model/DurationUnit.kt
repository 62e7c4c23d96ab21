/*
 * Maps a duration unit to its length in days, converts counts between that unit and days, and
 * resolves a localized label through an Android Context.
 */
package com.dornevo.investor.model

import android.content.Context

import com.dornevo.dornevo.R

enum class DurationUnit(val daysPerUnit: Int) {

    TYPE_DAY(daysPerUnit = 1) {
        override fun toDays(days: Int): Int {
            return days
        }

        override fun fromDays(days: Int): Int {
            return days
        }

        override fun getLabel(context: Context) = context.getString(R.string.lbl_days)
    },

    TYPE_WEEK(daysPerUnit = 7) {
        override fun toDays(days: Int): Int = days * 7
        // Integer division drops the remainder, so 10 days gives 1 week and 6 days gives 0.
        override fun fromDays(days: Int): Int = days / 7
        override fun getLabel(context: Context) = context.getString(R.string.lbl_weeks)
    },

    TYPE_MONTH(daysPerUnit = 30) {
        override fun toDays(days: Int): Int  = days * 30
        override fun fromDays(days: Int): Int = days / 30
        override fun getLabel(context: Context) = context.getString(R.string.lbl_months)
    };

    abstract fun toDays(days: Int): Int
    abstract fun fromDays(days: Int): Int
    abstract fun getLabel(context: Context) : String

    companion object Finder {
        fun find(integer: Int?) : DurationUnit {
            // Matches on daysPerUnit rather than ordinal, so 30 yields TYPE_MONTH, while null or
            // any unlisted number such as 14 yields TYPE_DAY.
            return values().find { integer == it.daysPerUnit } ?: TYPE_DAY
        }
    }
}
