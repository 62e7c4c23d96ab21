/*
 * Forward and close callbacks that RdnActivity implements, driving its step flow.
 */
package com.dornevo.investor.nui.launch.rdn

interface RdnNavigationListener {

    fun onNext()

    fun onClose()
}
