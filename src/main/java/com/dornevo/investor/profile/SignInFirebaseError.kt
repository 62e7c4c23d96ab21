/*
 * Sign-in failure as a FirebaseError; its message defaults to empty.
 */
package com.dornevo.investor.profile

data class SignInFirebaseError(
    override val message: String = ""
) : FirebaseError(message)
