/*
 * Maps repayment status codes from the server to PaymentState values. Each constant overrides
 * resolveState, and only STATUS_UNPAID looks at the due date.
 */
package com.dornevo.investor.model

import java.util.Date

enum class RepaymentStatus(val code: String) {
    STATUS_PAID("PAID") { // already repaid
        override fun resolveState(date: Date): PaymentState = PaymentState.STATES_PAID
    },
    STATUS_UNPAID("UNPAID") { // not repaid yet
        // Compares the due date with the current clock in epoch milliseconds. A due time at or
        // before now gives STATES_IN_PROGRESS, and up to exactly seven days ahead gives
        // STATES_DUE_SOON. For example, due in 3 days gives DUE_SOON, while due in 8 days gives
        // STATES_UPCOMING.
        override fun resolveState(date: Date): PaymentState {
            val time = date.time
            // The clock is read on every call, so the same date can resolve differently as time
            // passes.
            val now = Date().time
            return when {
                time <= now -> PaymentState.STATES_IN_PROGRESS
                // due within the next week (604800000 ms)
                time > now && time <= now + 604800000 -> PaymentState.STATES_DUE_SOON
                else -> PaymentState.STATES_UPCOMING
            }
        }
    },
    STATUS_LATE_REPAID("LATE-REPAID") { // late repaid
        override fun resolveState(date: Date): PaymentState = PaymentState.STATES_LATE_REPAID
    },
    STATUS_MISS("MISS") {
        override fun resolveState(date: Date): PaymentState = PaymentState.STATES_MISS
    },
    STATUS_PARTIAL_PAID("PARTIAL-PAID") { // partial repaid
        override fun resolveState(date: Date) = PaymentState.STATES_PARTIAL_REPAID
    },
    STATES_EARLY_REPAID("P.E.R") { // early repaid
        override fun resolveState(date: Date) = PaymentState.STATES_EARLY_REPAID
    },
    ;

    companion object Lookup {
        /**
         * Matches the code exactly and case-sensitively, so a string such as "paid" finds no
         * constant.
         */
        fun fromCode(repayment: String): RepaymentStatus {
            for (status in values()) {
                if (repayment == status.code)
                    return status
            }
            // Unknown codes fall back to STATUS_UNPAID, so their state then depends on the due
            // date.
            return STATUS_UNPAID
        }
    }

    abstract fun resolveState(date: Date): PaymentState
}
