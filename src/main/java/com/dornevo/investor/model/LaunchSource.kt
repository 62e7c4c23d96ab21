/*
 * Enum of launch origins keyed by Int; fromValue maps any unmatched Int to FROM_LOGIN.
 */
package com.dornevo.investor.model

enum class LaunchSource(val value: Int) {
    FROM_LOGIN(0),
    FROM_SIGN_UP(1),
    FROM_CHANGE_COUNTRY(2),
    FROM_BORROW(3);

    companion object LaunchSourceFactory {
        fun fromValue(value: Int): LaunchSource {
            return values().find { value == it.value } ?: LaunchSource.FROM_LOGIN
        }
    }
}
