/*
 * Investor categories, each tied to a string code.
 */
package com.dornevo.investor.model

enum class InvestorCategory constructor(val value: String) {

    CODE_RETAIL("RETAIL"),
    CODE_ACCREDITED("ACCREDITED"),
    CODE_CORPORATE("CORPORATE"),
    CODE_ESCROW("ESCROW"),
    CODE_INSTITUTION("INSTITUTION");

    companion object {
        /**
         * Matches the code exactly and case-sensitively, so null, "retail" or any unknown code
         * returns CODE_RETAIL.
         */
        fun findByCode(code: String?): InvestorCategory {
            InvestorCategory.values().forEach { c ->
                if (code == c.value) {
                    return c
                }
            }
            return CODE_RETAIL
        }
    }

}
