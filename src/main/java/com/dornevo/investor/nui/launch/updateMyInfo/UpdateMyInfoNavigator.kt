package com.dornevo.investor.nui.launch.updateMyInfo

/**
 * UpdateMyInfoNavigator interface used to show webview
 * and to finish the flow
 */
interface UpdateMyInfoNavigator {


    /**
     * Show web view
     * use to show webview
     */
    fun showWebView()

    /**
     * Finish flow
     * finish current flow, with an OK result after a successful submission
     */
    fun finishFlow()
}
