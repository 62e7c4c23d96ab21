package com.dornevo.investor.nui.launch.splash

/**
 * Choices of the logged-out start screen, implemented by the host of SplashFsFragment and
 * SplashMkFragment.
 */
interface SplashNavigator {
    fun onSignInClick()

    fun onFindOutMoreClick()

    fun onBorrowClick()
}
