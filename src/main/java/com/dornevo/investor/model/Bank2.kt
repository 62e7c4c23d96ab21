/*
 * Lists three banks and looks one up by an exact, case-sensitive name match, returning BCA for any
 * unknown name.
 */
package com.dornevo.investor.model

enum class Bank2 {
    BCA, SINARMAS, BNI;

    companion object {
        fun fromName(bank: String): Bank2 {
            for (bank2 in values()) {
                if (bank2.name == bank) {
                    return bank2
                }
            }
            return BCA
        }
    }
}
