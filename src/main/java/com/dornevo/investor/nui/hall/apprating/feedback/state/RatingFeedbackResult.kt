package com.dornevo.investor.nui.hall.apprating.feedback.state

class RatingFeedbackResult(override val throwable: Throwable? = null) : RatingFeedbackState(throwable) {

    /**
     * Results compare by throwable only, so any two successful results are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingFeedbackResult) return false
        return throwable == other.throwable
    }

    override fun hashCode(): Int {
        return throwable?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RateRatingFeedbackActivityData(throwable=$throwable)"
    }
}
