/*
 * Lets an invest screen ask its host to switch to the loan calculator.
 */
package com.dornevo.investor.nui.crowdfunding.invest

interface InvestView {
    fun showCalculator()
}
