/*
 * Enumerates process kinds, each pairing a numeric value with a fixed code string that every
 * constant must supply through the abstract code property.
 */
package com.dornevo.investor.model

enum class ProcessType(val value: Int){
    TYPE_NONE(0) {
        override val code: String
            get() = ""
    },
    TYPE_GEN(1) {
        override val code: String
            get() = "GEN"
    },
    TYPE_SAT(2) {
        override val code: String
            get() = "SAT"
    },
    TYPE_SA(3) {
        override val code: String
            get() = "SA"
    },
    TYPE_SEND(4) {
        override val code: String
            get() = "SEND"
    },
    TYPE_SIGN(5) {
        override val code: String
            get() = "SIGN"
    },
    TYPE_ESCROW(6) {
        override val code: String
            get() = "ESCROW"
    },
    TYPE_DEP(7) {
        override val code: String
            get() = "DEP"
    },
    TYPE_ACT(8) {
        override val code: String
            get() = "ACT"
    };

    abstract val code: String
    companion object Lookup {
        /**
         * Scans all constants linearly for a matching value; any unmatched number, such as 9 or
         * -1, yields TYPE_NONE instead of null or an exception.
         */
        fun fromValue(value: Int) = ProcessType.values().find { value == it.value } ?: TYPE_NONE
    }
}
