/*
 * Sealed base for Firebase failures; its message is passed to ResultException.
 */
package com.dornevo.investor.profile

import com.dornevo.investor.model.error.ResultException

sealed class FirebaseError(
    override val message: String
) : ResultException(message)
