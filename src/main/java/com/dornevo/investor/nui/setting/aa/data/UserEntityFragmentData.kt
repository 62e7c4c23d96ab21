/*
 * Result of refreshing the user entity, where a null error means the refresh completed and
 * otherwise the error holds the failure; equality and hash depend on the error alone.
 */
package com.dornevo.investor.nui.setting.aa.data

class UserEntityFragmentData(error: Throwable? = null) : ResultData(error) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEntityFragmentData) return false
        return error == other.error
    }

    override fun hashCode(): Int {
        return error?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UserEntityFragmentData(throwable=$error)"
    }
}
