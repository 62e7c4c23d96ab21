/*
 * Lists the loan statuses the server sends as string codes, each supplying its own primary and
 * secondary display text, a sort position and a string resource for its label.
 */
package com.dornevo.investor.model

import com.dornevo.dornevo.R

enum class LoanStatus(val code: String) {

    /**
     * Also the fallback that find returns for any unrecognized code.
     */
    STATUS_PRE_CF(code = "PRE-CF") {
        override fun getSecondaryLabel() = ""
        override fun getPrimaryLabel() = code
        override fun getSortOrder() = 0
        override fun getLabelRes(isActive: Boolean) = R.string.lbl_portfolio_pre_cf
    },

    STATUS_ONGOING(code = "ONGOING") {
        override fun getPrimaryLabel() = code
        override fun getSecondaryLabel() = code
        override fun getSortOrder(): Int = 4
        override fun getLabelRes(isActive: Boolean) = if (isActive) {
            R.string.lbl_cf_ongoing
        } else {
            R.string.lbl_portfolio_ongoing
        }
    },

    STATUS_SUCCESS(code = "SUCCESS") {
        override fun getSecondaryLabel() = ""
        override fun getPrimaryLabel() = code
        override fun getSortOrder() = 3
        override fun getLabelRes(isActive: Boolean) = R.string.lbl_portfolio_completed
    },

    STATUS_COMPLETE(code = "COMPLETE") {
        override fun getPrimaryLabel() = code
        override fun getSecondaryLabel() = code
        override fun getSortOrder() = 5
        override fun getLabelRes(isActive: Boolean) = R.string.lbl_portfolio_completed
    },

    STATUS_DEFAULT(code = "DEFAULT") {
        override fun getPrimaryLabel() = ""
        override fun getSecondaryLabel() = code
        override fun getSortOrder() = 6
        override fun getLabelRes(isActive: Boolean) = R.string.lbl_portfolio_defaulted
    },

    STATUS_FUNDING(code = "FUNDING") {
        override fun getSecondaryLabel() = ""
        override fun getPrimaryLabel() = code
        override fun getSortOrder() = 1
        override fun getLabelRes(isActive: Boolean) = if (isActive) {
            R.string.lbl_cf_ongoing
        } else {
            R.string.lbl_portfolio_ongoing
        }
    },

    /**
     * Shares sort order 2 with STATUS_DISBURSED, so sorting by getSortOrder alone does not
     * separate the two.
     */
    STATUS_DISBURSE_REQUESTED(code = "DISBURSE-REQUEST") {
        override fun getSecondaryLabel() = ""
        override fun getPrimaryLabel() = ""
        override fun getSortOrder() = 2
        override fun getLabelRes(isActive: Boolean) = 0 // No Label
    },

    STATUS_DISBURSED(code = "DISBURSED") {
        override fun getSecondaryLabel() = ""
        override fun getPrimaryLabel() = ""
        override fun getSortOrder() = 2
        override fun getLabelRes(isActive: Boolean) = 0
    };

    /**
     * Each constant returns either its code or an empty string here: ONGOING and COMPLETE give the
     * code for both labels, DEFAULT gives it only as the secondary label, and DISBURSE-REQUEST and
     * DISBURSED give it for neither.
     */
    abstract fun getPrimaryLabel(): String
    abstract fun getSecondaryLabel(): String

    abstract fun getSortOrder(): Int

    /**
     * isActive defaults to false and only changes the result for STATUS_ONGOING and
     * STATUS_FUNDING; a result of 0 means the status has no label resource.
     */
    abstract fun getLabelRes(isActive: Boolean = false): Int

    companion object Finder {

        /**
         * Compares codes with case-sensitive equality, so "ONGOING" gives STATUS_ONGOING but
         * "ongoing" gives STATUS_PRE_CF.
         */
        fun find(loan: String): LoanStatus {
            return values().find { loan == it.code } ?: STATUS_PRE_CF
        }
    }
}
