/*
 * Maps the integer values 0 and 1 to two constants, with a lookup from a stored integer back to a
 * constant; for example, fromValue(5) gives FROM_NEXT_STEP_2FA.
 */
package com.dornevo.investor.model

enum class NextStepOrigin(val value: Int) {
    FROM_NEXT_STEP_2FA(0),
    FROM_NEXT_STEP_VERIFY(1);

    companion object Lookup {
        // Unknown values fall back to FROM_NEXT_STEP_2FA.
        fun fromValue(i: Int): NextStepOrigin {
           return values().firstOrNull {
                i == it.value
            } ?: FROM_NEXT_STEP_2FA
        }
    }
}
