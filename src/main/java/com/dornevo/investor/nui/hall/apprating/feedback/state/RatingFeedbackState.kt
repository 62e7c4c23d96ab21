/*
 * Sealed base for feedback screen states; it passes its error on to ErrorData.
 */
package com.dornevo.investor.nui.hall.apprating.feedback.state

import com.dornevo.investor.nui.base.ErrorData

sealed class RatingFeedbackState(override val error: Throwable?) : ErrorData(error)
