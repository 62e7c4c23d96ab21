/*
 * Maps each loan product to the numeric code used for it in each country, and maps codes back to
 * products. Each constant gives its code through getCode, recognises codes through matchesCode,
 * supplies a localized name and builds a LoanIntro. fromCode tests the constants in a fixed order
 * and falls back to INVALID_LOAN. buildCodeList joins the codes offered in one country into a
 * comma-separated string. getCode throws IllegalStateException for a country where a product has
 * no code, so callers must ask only for supported pairs.
 */
package com.dornevo.investor.model

import android.content.Context
import com.dornevo.dornevo.R
import com.dornevo.investor.util2.BuildEnvironment

enum class LoanType {
    /**
     * Offered in all three countries: code 5 in Malaysia, 7 in Singapore and 10 in Indonesia.
     */
    TYPE_TERM_LOAN {
        override fun getCode(countryType: CurrencyType): Int {
            // The when has no else branch and covers every CurrencyType. Adding a country stops
            // this from compiling until that country gets a code here and in every other getCode.
            return when (countryType) {
                CurrencyType.TYPE_MALAYSIA -> 5
                CurrencyType.TYPE_SINGAPORE -> 7
                CurrencyType.TYPE_INDONESIA -> 10
            }
        }

        // Each clause mirrors one branch of getCode, so the two must change together. A code
        // matches only with its own country: 7 with Malaysia gives false, and a null code never
        // matches.
        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return countryType == CurrencyType.TYPE_SINGAPORE && code == 7 ||
                    countryType == CurrencyType.TYPE_MALAYSIA && code == 5 ||
                    countryType == CurrencyType.TYPE_INDONESIA && code == 10
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            return context.getString(R.string.lbl_term_financing)
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createBtlIntro(context, countryType)
        }
    },
    /**
     * Offered in all three countries: code 6 in Malaysia, 8 in Singapore and 11 in Indonesia.
     */
    TYPE_INVOICE_FINANCING {
        override fun getCode(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_MALAYSIA -> 6
                CurrencyType.TYPE_SINGAPORE -> 8
                CurrencyType.TYPE_INDONESIA -> 11
            }
        }


        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return countryType == CurrencyType.TYPE_SINGAPORE && code == 8 ||
                    countryType == CurrencyType.TYPE_MALAYSIA && code == 6 ||
                    countryType == CurrencyType.TYPE_INDONESIA && code == 11
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            // Malaysia shows the receivable-financing label, and Singapore and Indonesia show the
            // invoice-financing label.
            return if (countryType == CurrencyType.TYPE_MALAYSIA)
                context.getString(R.string.lbl_receivable_financing)
            else
                context.getString(R.string.lbl_invoice_financing)
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createInterestFree(context, countryType)
        }
    },
    /**
     * Offered only in Singapore (29) and Indonesia (12). getCode throws for Malaysia, and
     * matchesCode never returns true for Malaysia.
     */
    TYPE_REVOLVER_AND_MCA {
        override fun getCode(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> 29
                CurrencyType.TYPE_MALAYSIA -> throw IllegalStateException()
                CurrencyType.TYPE_INDONESIA -> 12
            }
        }


        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return countryType == CurrencyType.TYPE_INDONESIA && code == 12 ||
                    countryType == CurrencyType.TYPE_SINGAPORE && code == 29
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            // Any country other than Singapore gets the plain revolver label.
            return if (countryType == CurrencyType.TYPE_SINGAPORE)
                context.getString(R.string.lbl_revolving_credit_facility)
            else
                context.getString(R.string.lbl_revolver)
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createRevolving(context, countryType)
        }
    },
    /**
     * Singapore only, code 16. buildCodeList does not add this code, but fromCode still resolves
     * 16 for Singapore.
     */
    TYPE_PROPERTY_LOAN {
        override fun getCode(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> 16
                CurrencyType.TYPE_MALAYSIA, CurrencyType.TYPE_INDONESIA -> throw IllegalStateException()

            }

        }

        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return countryType == CurrencyType.TYPE_SINGAPORE && code == 16
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            return context.getString(R.string.lbl_property_financing)
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createSecuredLoan(context, countryType)
        }
    },
    /**
     * Singapore only, code 32; getCode throws for the other two countries.
     */
    TYPE_GUARANTEED_LOAN {
        override fun getCode(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> 32
                CurrencyType.TYPE_MALAYSIA, CurrencyType.TYPE_INDONESIA -> throw IllegalStateException()
            }
        }

        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return countryType == CurrencyType.TYPE_SINGAPORE && code == 32
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            return context.getString(R.string.lbl_guaranteed_financing)
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createGuaranteed(context, countryType)
        }
    },
    /**
     * Malaysia only, code 33.
     */
    TYPE_PAYABLE_LOAN {
        override fun getCode(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_MALAYSIA -> 33
                CurrencyType.TYPE_SINGAPORE, CurrencyType.TYPE_INDONESIA -> throw IllegalStateException()
            }
        }

        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return countryType == CurrencyType.TYPE_MALAYSIA && code == 33
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            return context.getString(R.string.lbl_payable_financing)
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createPayable(context, countryType)
        }
    },
    /**
     * Singapore only, code 36.
     */
    TYPE_GUARANTEED_PROPERTY_BACKEND {
        override fun getCode(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> 36
                CurrencyType.TYPE_MALAYSIA, CurrencyType.TYPE_INDONESIA -> throw IllegalStateException()
            }
        }

        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return countryType == CurrencyType.TYPE_SINGAPORE && code == 36
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            return context.getString(R.string.lbl_secured_GRI)
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createSecuredGri(context, countryType)
        }

    },
    /**
     * Malaysia only, code 40.
     */
    TYPE_GUARANTEED_RETURN_INVESTMENT {
        override fun getCode(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_MALAYSIA -> 40
                CurrencyType.TYPE_SINGAPORE, CurrencyType.TYPE_INDONESIA -> throw IllegalStateException()
            }
        }

        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return countryType == CurrencyType.TYPE_MALAYSIA && code == 40
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            return context.getString(R.string.lbl_secured_GRI_my)
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createSecuredGriMy(context, countryType)
        }
    },
    /**
     * Indonesia only, and its code depends on the build environment. getCode and matchesCode both
     * read guaranteedReturnIdCode, so they always agree.
     */
    TYPE_GUARANTEED_RETURN_INVESTMENT_ID {
        override fun getCode(countryType: CurrencyType): Int {
            return when (countryType) {
                CurrencyType.TYPE_INDONESIA -> guaranteedReturnIdCode
                CurrencyType.TYPE_SINGAPORE, CurrencyType.TYPE_MALAYSIA -> throw IllegalStateException()
            }
        }

        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return countryType == CurrencyType.TYPE_INDONESIA && code == guaranteedReturnIdCode
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            return context.getString(R.string.lbl_protected_loan_ID)
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createProtectedLoan(context, countryType)
        }
    },
    /**
     * Fallback that fromCode returns when no product matches. Its code is -1 in every country, and
     * matchesCode accepts -1 whatever the country.
     */
    INVALID_LOAN {
        override fun getCode(countryType: CurrencyType): Int {
            return -1
        }

        override fun matchesCode(code: Int?, countryType: CurrencyType): Boolean {
            return code == -1
        }

        override fun getDisplayName(context: Context, countryType: CurrencyType): String {
            return ""
        }

        override fun createFilter(context: Context, countryType: CurrencyType): LoanIntro {
            return LoanIntro.createEmptyGuaranteed()
        }
    };

    /**
     * Every constant overrides all four methods. A new product constant must handle every
     * CurrencyType in getCode and keep matchesCode consistent with it.
     */
    abstract fun getCode(countryType: CurrencyType): Int
    abstract fun matchesCode(code: Int?, countryType: CurrencyType): Boolean
    abstract fun getDisplayName(context: Context, countryType: CurrencyType): String
    abstract fun createFilter(context: Context, countryType: CurrencyType): LoanIntro

    companion object {
        /**
         * Chosen once, when the companion object is first loaded: 143 when BuildEnvironment.isUat
         * is true, otherwise 41.
         */
        private val guaranteedReturnIdCode: Int = if (BuildEnvironment.isUat) {
            143
        } else {
            41
        }

        /**
         * Tests the constants in declaration order, and the first match wins. No two products
         * share a code within one country, so the order does not change the result. For example,
         * 29 with Singapore gives TYPE_REVOLVER_AND_MCA, but 29 with Indonesia, or a null code,
         * gives INVALID_LOAN. INVALID_LOAN is not tested here; -1 also reaches it through the else
         * branch.
         */
        fun fromCode(code: Int?, countryType: CurrencyType): LoanType {
            return when {
                TYPE_TERM_LOAN.matchesCode(code, countryType) -> TYPE_TERM_LOAN
                TYPE_INVOICE_FINANCING.matchesCode(code, countryType) -> TYPE_INVOICE_FINANCING
                TYPE_REVOLVER_AND_MCA.matchesCode(code, countryType) -> TYPE_REVOLVER_AND_MCA
                TYPE_PROPERTY_LOAN.matchesCode(code, countryType) -> TYPE_PROPERTY_LOAN
                TYPE_GUARANTEED_LOAN.matchesCode(code, countryType) -> TYPE_GUARANTEED_LOAN
                TYPE_PAYABLE_LOAN.matchesCode(code, countryType) -> TYPE_PAYABLE_LOAN
                TYPE_GUARANTEED_PROPERTY_BACKEND.matchesCode(code, countryType) -> TYPE_GUARANTEED_PROPERTY_BACKEND
                TYPE_GUARANTEED_RETURN_INVESTMENT.matchesCode(code, countryType) -> TYPE_GUARANTEED_RETURN_INVESTMENT
                TYPE_GUARANTEED_RETURN_INVESTMENT_ID.matchesCode(code, countryType) -> TYPE_GUARANTEED_RETURN_INVESTMENT_ID
                else -> INVALID_LOAN
            }
        }

        @JvmStatic
        fun buildCodeList(countryType: CurrencyType): String {
            // Calls getCode only for products offered in the given country, so none of the
            // throwing branches is reached. Singapore gives "7,8,29,32,36", Malaysia gives
            // "5,6,33,40", and Indonesia gives "10,11,12,41", or "10,11,12,143" in a UAT build.
            val codes = StringBuilder()
            codes.append(TYPE_TERM_LOAN.getCode(countryType))
            codes.append(",")
            codes.append(TYPE_INVOICE_FINANCING.getCode(countryType))
            // The revolver code is added only inside this branch because its getCode throws for
            // Malaysia.
            if (countryType == CurrencyType.TYPE_INDONESIA || countryType == CurrencyType.TYPE_SINGAPORE) {

                codes.append(",")
                codes.append(TYPE_REVOLVER_AND_MCA.getCode(countryType))

                if (countryType == CurrencyType.TYPE_SINGAPORE) {

                    codes.append(",")
                    codes.append(TYPE_GUARANTEED_LOAN.getCode(countryType))

                    codes.append(",")
                    codes.append(TYPE_GUARANTEED_PROPERTY_BACKEND.getCode(countryType))
                } else if (countryType == CurrencyType.TYPE_INDONESIA) {
                    codes.append(",")
                    codes.append(TYPE_GUARANTEED_RETURN_INVESTMENT_ID.getCode(countryType))
                }
            } else if (countryType == CurrencyType.TYPE_MALAYSIA) {
                codes.append(",")
                codes.append(TYPE_PAYABLE_LOAN.getCode(countryType))
                codes.append(",")
                codes.append(TYPE_GUARANTEED_RETURN_INVESTMENT.getCode(countryType))
            }

            return codes.toString()
        }
    }
}
