/*
 * Outcome of sending feedback. The error is null on success and holds the throwable on failure.
 * Equality and the hash code depend only on that error.
 */
package com.dornevo.investor.nui.hall.apprating.feedback.state

class RatingFeedbackResult(override val error: Throwable? = null) : RatingFeedbackState(error) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingFeedbackResult) return false
        return error == other.error
    }

    override fun hashCode(): Int {
        return error?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RateRatingFeedbackActivityData(throwable=$error)"
    }
}
