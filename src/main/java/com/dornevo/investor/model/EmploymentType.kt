/*
 * Enumerates employment categories by their server code, with a lookup that falls back to
 * TYPE_EMPLOYMENT.
 */
package com.dornevo.investor.model

enum class EmploymentType(val code: String) {

    TYPE_EMPLOYMENT("EMPLOYMENT"),
    TYPE_BUSINESS("BUSINESS"),
    TYPE_ASSET("ASSET");


    companion object EmploymentTypeLookup {
        /**
         * Exact, case-sensitive match; null or unknown codes, e.g. "business", give
         * TYPE_EMPLOYMENT.
         */
        fun findByCode(code: String?): EmploymentType {
            return values().firstOrNull {
                code == it.code
            } ?: TYPE_EMPLOYMENT
        }
    }
}
