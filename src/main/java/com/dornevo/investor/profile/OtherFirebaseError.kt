/*
 * FirebaseError data class of the same shape; equality compares the message.
 */
package com.dornevo.investor.profile

data class OtherFirebaseError(override val message: String = "") : FirebaseError(message)
