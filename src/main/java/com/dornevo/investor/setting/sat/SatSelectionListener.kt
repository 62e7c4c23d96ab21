/*
 * Receives the risk type of the page just selected, or null when no type matches.
 */
package com.dornevo.investor.setting.sat

import com.dornevo.investor.profile.InvestorRiskType

interface SatSelectionListener {
	fun onSatSelected(satType: InvestorRiskType?)
}
