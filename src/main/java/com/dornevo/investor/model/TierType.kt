/*
 * Maps integer tier values 1 to 7 to tier constants; lookup returns TYPE_RET for null or unmatched
 * values.
 */
package com.dornevo.investor.model

enum class TierType(val value: Int) {
    TYPE_RET(1),
    TYPE_AI(2),
    TYPE_INS(3),
    TYPE_ESC(4),
    TYPE_VVIP(5),
    TYPE_RVIP(6),
    TYPE_IVIP(7);

    companion object Lookup {
        fun fromValue(value: Int?) = TierType.values().find { value == it.value } ?: TYPE_RET
    }
}
