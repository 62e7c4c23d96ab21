package com.dornevo.investor.nui.setting.aa.data

class UserEntityFragmentData(error: Throwable? = null) : ResultData(error) {
    /**
     * Equal only when both carry the same throwable, or both carry none.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEntityFragmentData) return false
        return throwable == other.error
    }

    override fun hashCode(): Int {
        return throwable?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UserEntityFragmentData(throwable=$error)"
    }
}
