/*
 * Holds optional from and to month strings, which updateSelection compares each month against as
 * inclusive bounds.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.filter

data class StatementsFilterData(
    val from: String?=null,
    val to: String?=null

){
    override fun toString(): String {
        return "ViewStatementsFiltereData(from=$from, to=$to)"
    }
}
