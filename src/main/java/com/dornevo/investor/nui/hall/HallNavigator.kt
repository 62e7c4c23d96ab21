/*
 * Callbacks for moving to the home screen or switching to a given hall tab.
 */
package com.dornevo.investor.nui.hall

interface HallNavigator {
    fun navigateToHome()
    fun selectTab(tab: HallTab)
}
