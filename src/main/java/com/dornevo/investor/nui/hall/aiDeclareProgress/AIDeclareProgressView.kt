/*
 * Callbacks for closing, retrying the opt-in, and reporting the user's choice.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress

interface AIDeclareProgressView {
    fun closeScreen()
    fun requestReload()
    fun onOptIn()
    fun onOptOut()
}
