/*
 * Mutable tally of a loan's repayments by status, plus the current repayment and the overall
 * payment state.
 */
package com.dornevo.investor.model

class LoanStatusCounters {
    var currentRepayment: LoanRepayment? = null

    var paymentState = PaymentState.STATES_PAID
    var earlyRepaidCount = 0
    var paidCount = 0
    var lateRepaidCount = 0
    var upcomingCount = 0
    var inProgressCount = 0
    var missCount = 0
    var partialRepaidCount = 0
    var dueSoonCount = 0
    var overdueCount = 0
    var closedCount = 0

    /**
     * Sets every field back to its declared starting value so one instance can be reused across
     * loans. A field added above must also be cleared here, or its count carries over.
     */
    fun reset() {
        currentRepayment = null
        paymentState = PaymentState.STATES_PAID
        earlyRepaidCount = 0
        inProgressCount = 0
        lateRepaidCount = 0
        missCount = 0
        closedCount = 0
        paidCount = 0
        partialRepaidCount = 0
        upcomingCount = 0
        overdueCount = 0
        dueSoonCount = 0
    }
}
