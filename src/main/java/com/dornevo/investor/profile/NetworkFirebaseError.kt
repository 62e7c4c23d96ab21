/*
 * FirebaseError data class; the message defaults to empty and decides equality.
 */
package com.dornevo.investor.profile

data class NetworkFirebaseError(override val message: String = "") : FirebaseError(message)
