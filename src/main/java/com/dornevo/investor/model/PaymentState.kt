/*
 * Lists the display states a repayment can be in, produced by RepaymentStatus.resolveState.
 */
package com.dornevo.investor.model

enum class PaymentState {
    STATES_PAID,
    STATES_UPCOMING,
    STATES_DUE_SOON,
    STATES_LATE_REPAID,
    STATES_IN_PROGRESS,
    STATES_PARTIAL_REPAID,
    STATES_EARLY_REPAID,
    STATES_MISS,
}
