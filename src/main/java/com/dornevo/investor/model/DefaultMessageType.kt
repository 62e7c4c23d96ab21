/*
 * Maps each default-message state and market to Android string resource IDs for a message's title,
 * top paragraph, middle paragraphs and bottom paragraph. A caller turns a stored numeric code into
 * a constant with fromCode, then asks that constant for each section by passing a CurrencyType.
 * Each constant overrides all four abstract getters and branches on the three currency types.
 * Title and top are never null; for each type exactly one of the middle list and the bottom
 * paragraph is non-null, so callers must handle both layouts.
 */
package com.dornevo.investor.model

import com.dornevo.dornevo.R

/**
 * Kinds of default message
 * TYPE_DEFAULT -> Normal Default
 * TYPE_DEFAULT_NON_RECOVERABLE -> Default is not recoverable
 * TYPE_DEFAULT_IN_RECOVERY -> Default is in recovery
 */
enum class DefaultMessageType(val code: Int) {
    /**
     * Code 0, and also the constant fromCode returns for codes it does not recognise.
     */
    TYPE_DEFAULT(0) {
        override fun getTitle(countryType: CurrencyType): Int {
            // This when is an expression with no else branch, so it must cover every CurrencyType;
            // adding a currency will stop this file compiling until every getter here gets a
            // matching branch.
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> R.string.lbl_default_defaultTitle_SG
                CurrencyType.TYPE_INDONESIA -> R.string.lbl_default_defaultTitle_ID
                CurrencyType.TYPE_MALAYSIA -> R.string.lbl_default_defaultTitle_MY
            }
        }

        override fun getContentTop(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> R.string.lbl_default_defaultContentTop_SG
                CurrencyType.TYPE_INDONESIA -> R.string.lbl_default_defaultContentTop_ID
                CurrencyType.TYPE_MALAYSIA -> R.string.lbl_default_defaultContentTop_MY
            }
        }

        // Singapore gets two middle paragraphs while Indonesia and Malaysia get one each, so
        // callers should size their layout from the list rather than assume a fixed count.
        override fun getContentMiddle(countryType: CurrencyType): List<Int>? {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> listOf(
                    R.string.lbl_default_defaultContentMiddleOne_SG,
                    R.string.lbl_default_defaultContentMiddleTwo_SG
                )
                CurrencyType.TYPE_INDONESIA -> listOf(R.string.lbl_default_defaultContentMiddleOne_ID)
                CurrencyType.TYPE_MALAYSIA -> listOf(R.string.lbl_default_defaultContentMiddleOne_MY)
            }
        }

        // Null here, paired with a non-null middle list, is what tells a caller to render middle
        // paragraphs and no bottom line.
        override fun getContentBottom(countryType: CurrencyType): Int? {
            return null
        }
    },
    /**
     * Code 1; the only type with a bottom paragraph and no middle list.
     */
    TYPE_DEFAULT_IN_RECOVERY(1) {
        override fun getTitle(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> R.string.lbl_default_defaultRecoveryTitle_SG
                CurrencyType.TYPE_INDONESIA -> R.string.lbl_default_defaultRecoveryTitle_ID
                CurrencyType.TYPE_MALAYSIA -> R.string.lbl_default_defaultRecoveryTitle_MY
            }
        }

        override fun getContentTop(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> R.string.lbl_default_defaultRecoveryContentTop_SG
                CurrencyType.TYPE_INDONESIA -> R.string.lbl_default_defaultRecoveryContentTop_ID
                CurrencyType.TYPE_MALAYSIA -> R.string.lbl_default_defaultRecoveryContentTop_MY
            }
        }

        // Null for every country; the bottom paragraph carries the extra text for this type.
        override fun getContentMiddle(countryType: CurrencyType): List<Int>? {
            return null
        }

        override fun getContentBottom(countryType: CurrencyType): Int? {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> R.string.lbl_default_defaultRecoveryContentBottom_SG
                CurrencyType.TYPE_INDONESIA -> R.string.lbl_default_defaultRecoveryContentBottom_ID
                CurrencyType.TYPE_MALAYSIA -> R.string.lbl_default_defaultRecoveryContentBottom_MY
            }
        }
    },
    /**
     * Code 2; its layout matches TYPE_DEFAULT, a middle list and no bottom paragraph.
     */
    TYPE_DEFAULT_NON_RECOVERABLE(2) {
        override fun getTitle(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> R.string.lbl_default_defaultNonRecoverableTitle_SG
                CurrencyType.TYPE_INDONESIA -> R.string.lbl_default_defaultNonRecoverableTitle_ID
                CurrencyType.TYPE_MALAYSIA -> R.string.lbl_default_defaultNonRecoverableTitle_MY
            }
        }

        override fun getContentTop(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> R.string.lbl_default_defaultNonRecoverableContentTop_SG
                CurrencyType.TYPE_INDONESIA -> R.string.lbl_default_defaultNonRecoverableContentTop_ID
                CurrencyType.TYPE_MALAYSIA -> R.string.lbl_default_defaultNonRecoverableContentTop_MY
            }
        }

        // Every country gets four middle paragraphs, listed in display order from One to Four.
        override fun getContentMiddle(countryType: CurrencyType): List<Int>? {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> listOf(
                    R.string.lbl_default_defaultNonRecoverableContentMiddleOne_SG,
                    R.string.lbl_default_defaultNonRecoverableContentMiddleTwo_SG,
                    R.string.lbl_default_defaultNonRecoverableContentMiddleThree_SG,
                    R.string.lbl_default_defaultNonRecoverableContentMiddleFour_SG
                )
                CurrencyType.TYPE_INDONESIA -> listOf(
                    R.string.lbl_default_defaultNonRecoverableContentMiddleOne_ID,
                    R.string.lbl_default_defaultNonRecoverableContentMiddleTwo_ID,
                    R.string.lbl_default_defaultNonRecoverableContentMiddleThree_ID,
                    R.string.lbl_default_defaultNonRecoverableContentMiddleFour_ID
                )
                CurrencyType.TYPE_MALAYSIA -> listOf(
                    R.string.lbl_default_defaultNonRecoverableContentMiddleOne_MY,
                    R.string.lbl_default_defaultNonRecoverableContentMiddleTwo_MY,
                    R.string.lbl_default_defaultNonRecoverableContentMiddleThree_MY,
                    R.string.lbl_default_defaultNonRecoverableContentMiddleFour_MY
                )
            }
        }

        override fun getContentBottom(countryType: CurrencyType): Int? {
            return null
        }
    };

    /**
     * Each getter returns an R.string resource ID rather than text, so a caller still resolves it
     * through Android resources; title and top are non-nullable and always set.
     */
    abstract fun getTitle(countryType: CurrencyType):  Int
    abstract fun getContentTop(countryType: CurrencyType):  Int
    abstract fun getContentBottom(countryType: CurrencyType):  Int?
    abstract fun getContentMiddle(countryType: CurrencyType):  List<Int>?

    companion object {
        // Unknown codes fall back to TYPE_DEFAULT
        fun fromCode(code: Int): DefaultMessageType {
            // Linear scan over the constants, returning the first whose code matches; codes 0, 1
            // and 2 are distinct, so fromCode(2) gives TYPE_DEFAULT_NON_RECOVERABLE.
            values().forEach { if (code == it.code) return it }
            return TYPE_DEFAULT
        }
    }
}
