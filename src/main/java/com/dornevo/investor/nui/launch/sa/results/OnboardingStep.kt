/*
 * Fixed onboarding steps, each paired with an Int code that matches its ordinal: 0, 1 and 2.
 */
package com.dornevo.investor.nui.launch.sa.results

enum class OnboardingStep(val code: Int) {
    STEP_SIGNED_UP(0),
    STEP_ESSA(1),
    STEP_DEPOSIT(2)
}
