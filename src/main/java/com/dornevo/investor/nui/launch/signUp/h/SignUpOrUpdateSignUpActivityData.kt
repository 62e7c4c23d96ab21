/*
 * Outcome of SignUpViewModel.signUp; a null error means the response succeeded and its details
 * were saved.
 */
package com.dornevo.investor.nui.launch.signUp.h

data class SignUpOrUpdateSignUpActivityData(
        override val error: Throwable? = null
) : SignUpActivityState(error)
