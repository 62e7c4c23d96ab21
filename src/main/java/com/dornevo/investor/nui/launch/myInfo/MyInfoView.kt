/*
 * Actions MyInfoActivity implements: opening the auth page, cancelling and confirming the flow.
 */
package com.dornevo.investor.nui.launch.myInfo

interface MyInfoView {
    fun showAuthPage()
    fun onCancel()
    fun onConfirm()
}
