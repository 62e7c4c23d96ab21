/*
 * Holds an optional from/to pair of strings, both null by default; its toString replaces the
 * data-class default with its own label.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.filter

data class TaxInvoicesFilterData (
    val from: String?=null,
    val to: String?=null
    ){
        override fun toString(): String {
            return "ViewTaxInvoicesFiltereData(from=$from, to=$to)"
        }
    }
