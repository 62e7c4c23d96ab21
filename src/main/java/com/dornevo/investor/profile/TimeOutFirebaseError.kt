/*
 * Timeout failure as a FirebaseError; data class equality compares only the message.
 */
package com.dornevo.investor.profile

data class TimeOutFirebaseError(
    override val message: String = ""
) : FirebaseError(message)
