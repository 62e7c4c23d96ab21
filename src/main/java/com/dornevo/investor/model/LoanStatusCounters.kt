package com.dornevo.investor.model

class LoanStatusCounters {
    var record: LoanRepayment? = null

    var state = PaymentState.STATES_PAID
    var totalCount = 0
    var rejectedCount = 0
    var failedCount = 0
    var waitingCount = 0
    var paidCount = 0
    var ongoingCount = 0
    var doneCount = 0
    var pendingCount = 0
    var overdueCount = 0
    var closedCount = 0

    /**
     * Returns every field to its initial value: no record, state STATES_PAID and every count zero.
     */
    fun reset() {
        record = null
        state = PaymentState.STATES_PAID
        totalCount = 0
        paidCount = 0
        failedCount = 0
        ongoingCount = 0
        closedCount = 0
        rejectedCount = 0
        doneCount = 0
        waitingCount = 0
        overdueCount = 0
        pendingCount = 0
    }
}
