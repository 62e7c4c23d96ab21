/*
 * Outcome of SignUpViewModel.checkUser: carries the throwable on failure and a null error on
 * success.
 */
package com.dornevo.investor.nui.launch.signUp.h

data class CheckUserSignUpActivityData(
        override val error: Throwable? = null
) : SignUpActivityState(error)
