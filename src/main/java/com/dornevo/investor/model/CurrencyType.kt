/*
 * Maps a country code to a currency symbol and to a suffix table for abbreviating large amounts.
 * Each constant reads one of two shared TreeMaps filled in the companion's init block: Indonesia
 * uses its own suffixes, Malaysia and Singapore share the English ones. findScale returns the
 * largest power of a thousand not above the amount together with its suffix.
 */
package com.dornevo.investor.model

import java.util.Locale
import java.util.TreeMap

enum class CurrencyType(val code: String) {

    TYPE_INDONESIA("ID") {
        // floorEntry picks the greatest key at or below amount, so 2,500,000 gives (1000000,
        // "JT"); amounts below 1000, including zero and negatives, have no floor and give (1, "").
        override fun findScale(amount: Long): Pair<Long, String> {
            val entry = TYPE_INDONESIA_SCALES.floorEntry(amount) ?: return Pair(1L, "")
            return Pair(entry.key, entry.value)
        }
        override val currencySymbol: String
            get() = "Rp"
    },
    TYPE_MALAYSIA("MY") {
        override fun findScale(amount: Long): Pair<Long, String> {
            // Same lookup over the English table, e.g. 2,500,000 gives (1000000, "M") and 999
            // gives (1, "").
            val entry = TYPE_ENGLISH_SCALES.floorEntry(amount) ?: return Pair(1L, "")
            return Pair(entry.key, entry.value)
        }
        override val currencySymbol: String
            get() = "RM"
    },
    TYPE_SINGAPORE("SG") {
        override fun findScale(amount: Long): Pair<Long, String> {
            val entry = TYPE_ENGLISH_SCALES.floorEntry(amount) ?: return Pair(1L, "")
            return Pair(entry.key, entry.value)
        }
        override val currencySymbol: String
            get() = "S$"
    };

    abstract val currencySymbol: String

    companion object MyFinancialTypeCompanion {
        /**
         * Keys are powers of a thousand from 10^3 to 10^18; 10^18 is the largest such power that
         * fits in a Long.
         */
        private val TYPE_INDONESIA_SCALES = TreeMap<Long, String>()
        private val TYPE_ENGLISH_SCALES = TreeMap<Long, String>()
        /**
         * The match ignores case by uppercasing with the root locale. An unknown code falls
         * back to TYPE_SINGAPORE.
         */
        fun findByCode(code: String): CurrencyType {
            return values().firstOrNull {
                code.uppercase(Locale.ROOT) == it.code
            } ?: TYPE_SINGAPORE
        }

        /**
         * Fills both tables when the companion is initialised, which happens with the enum class
         * itself and so before any findScale call reads them.
         */
        init {
            TYPE_INDONESIA_SCALES[1000L] = "RB"
            TYPE_INDONESIA_SCALES[1000000L] = "JT"
            TYPE_INDONESIA_SCALES[1000000000L] = "M"
            TYPE_INDONESIA_SCALES[1000000000000L] = "T"
            TYPE_INDONESIA_SCALES[1000000000000000L] = "P"
            TYPE_INDONESIA_SCALES[1000000000000000000L] = "E"

            TYPE_ENGLISH_SCALES[1000L] = "K"
            TYPE_ENGLISH_SCALES[1000000L] = "M"
            TYPE_ENGLISH_SCALES[1000000000L] = "B"
            TYPE_ENGLISH_SCALES[1000000000000L] = "T"
            TYPE_ENGLISH_SCALES[1000000000000000L] = "P"
            TYPE_ENGLISH_SCALES[1000000000000000000L] = "E"
        }
    }

    abstract fun findScale(amount: Long): Pair<Long, String>

}
