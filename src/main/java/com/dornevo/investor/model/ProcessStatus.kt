/*
 * Process states, each keyed by a string code.
 */
package com.dornevo.investor.model

enum class ProcessStatus(val code: String) {
    STATUS_INIT("INIT"),
    STATUS_PROCESSING("PROCESSING"),
    STATUS_FAIL("FAIL"),
    STATUS_SUCCESS("SUCCESS");

    companion object {
        /**
         * Exact match on code; null or an unknown code returns STATUS_INIT rather than failing.
         */
        fun findByCode(code: String?): ProcessStatus {
            ProcessStatus.values().forEach { pCode ->
                if (code == pCode.code) {
                    return pCode
                }
            }
            return STATUS_INIT
        }
    }
}
