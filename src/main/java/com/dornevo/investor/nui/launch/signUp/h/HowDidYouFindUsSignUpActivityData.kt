/*
 * Carries the how-did-you-find-us choices from SignUpViewModel, which always posts it with a null
 * error.
 */
package com.dornevo.investor.nui.launch.signUp.h

import com.dornevo.investor.model.TextFlag

data class HowDidYouFindUsSignUpActivityData(
        val howDidYouFindUsOptions: List<TextFlag>? = null,
        override val error: Throwable? = null
) : SignUpActivityState(error)
