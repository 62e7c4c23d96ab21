/*
 * Carries an optional Throwable, null unless given, and forwards it to MasterDataActivityData.
 */
package com.dornevo.investor.nui.launch.sa.results

data class SignUpSAActivityData(override val error: Throwable? = null
) : MasterDataActivityData(error)
