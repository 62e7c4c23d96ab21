/*
 * Callbacks SAActivity implements to open MyInfo flows and move the onboarding steps forward.
 */
package com.dornevo.investor.nui.launch.sa

import com.dornevo.investor.nui.launch.sa.results.OnboardingStep

interface SAListener {
    fun openMyInfo()
    fun openManualFlow()
    fun openManual()
    fun onNext(from: OnboardingStep? = null, session: Int? = null)
}
