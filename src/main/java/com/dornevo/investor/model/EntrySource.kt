/*
 * Enumerates where an entry flow starts from, keyed by integer code.
 */
package com.dornevo.investor.model

enum class EntrySource(val code: Int) {
    FROM_DASHBOARD(0),
    FROM_SIGN_IN(1),
    FROM_SIGN_UP(2),
    FROM_ANONYMOUS_SIGN_IN(3);

    companion object OriginTypeCompanion {
        /**
         * Unmatched codes such as 4 or -1 yield FROM_SIGN_UP, not the zero-coded FROM_DASHBOARD.
         */
        fun fromCode(code: Int): EntrySource {
            return values().find { code == it.code } ?: FROM_SIGN_UP
        }
    }
}
