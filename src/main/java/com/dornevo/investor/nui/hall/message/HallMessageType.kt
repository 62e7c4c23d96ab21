/*
 * Hall message kinds with integer codes. fromCode returns the kind with the matching code and
 * throws IllegalArgumentException for any other code, such as 3.
 */
package com.dornevo.investor.nui.hall.message

enum class HallMessageType(val code: Int) {
    TYPE_ENJOY(0),
    TYPE_RATE(1),
    TYPE_THANKS(2),
    ;

    companion object {
        fun fromCode(code: Int): HallMessageType =
                HallMessageType.values().firstOrNull { it.code == code }
                        ?: throw IllegalArgumentException()
    }
}
