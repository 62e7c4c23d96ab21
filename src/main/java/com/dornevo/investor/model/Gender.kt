package com.dornevo.investor.model

import android.content.Context

import com.dornevo.dornevo.R

/**
 * Mappings of the gender codes for all countries
 */
enum class Gender {

    TYPE_MALE {
        // Codes depend on the country: male is 1, 3 or 6 and female is 2, 4 or 7. The when must be
        // exhaustive, so a new CurrencyType fails to compile until both genders map it.
        override fun getCodeFor(countryType: CurrencyType): Int = when (countryType) {
            CurrencyType.TYPE_SINGAPORE -> 1
            CurrencyType.TYPE_MALAYSIA -> 3
            CurrencyType.TYPE_INDONESIA -> 6
        }

        override fun getLabel(context: Context): String = context.getString(R.string.lbl_male)
    },
    TYPE_FEMALE {
        override fun getCodeFor(countryType: CurrencyType): Int = when (countryType) {
            CurrencyType.TYPE_SINGAPORE -> 2
            CurrencyType.TYPE_MALAYSIA -> 4
            CurrencyType.TYPE_INDONESIA -> 7
        }

        override fun getLabel(context: Context): String = context.getString(R.string.lbl_female)
    };

    /**
     * Gets the code for each gender for each country
     */
    abstract fun getCodeFor(countryType: CurrencyType): Int

    /**
     * Gets the label of each gender
     */
    abstract fun getLabel(context: Context): String

    /**
     * Retrieves a Gender enum
     */
    companion object GenderLookup {

        /**
         * Looks for a gender type given by code and the country
         *
         * @param code        The code to look for
         * @param countryType The country to look by
         *
         * @return The found gender, or TYPE_MALE if none matches.
         */
        fun findByCode(code: Int?, countryType: CurrencyType): Gender {
            // The match is made only against the given country's codes. For example, code 2 with
            // TYPE_MALAYSIA matches nothing. A null or unmatched code returns TYPE_MALE.
            return values().find {
                val pCode = it.getCodeFor(countryType)
                code != null && code == pCode
            } ?: TYPE_MALE
        }
    }
}
