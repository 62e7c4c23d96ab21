/*
 * Enumerates action kinds keyed by an integer code, and fromCode turns a number back into a
 * constant by scanning them in declaration order.
 */
package com.dornevo.investor.model

enum class ActionType(val code: Int) {
    TYPE_CREATE(0),     // create new
    TYPE_ERROR(1),      // something wrong
    TYPE_MANUAL(2),     // manually fill-in
    TYPE_MY_INFO(3),    // use MyInfo
    ;

    companion object Lookup {
        fun fromCode(number: Int): ActionType {
            for (type in values()) {
                if (number == type.code) {
                    return type
                }
            }
            // Any unmatched code, such as 7 or -1, falls back to TYPE_CREATE instead of throwing.
            return TYPE_CREATE
        }
    }
}
