package com.dornevo.investor.nui.setting.aa.data

class UserEntityFragmentData(throwable: Throwable? = null) : ResultData(throwable) {
    /**
     * Equal only when both carry the same throwable, or both carry none.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEntityFragmentData) return false
        return throwable == other.throwable
    }

    override fun hashCode(): Int {
        return throwable?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UserEntityFragmentData(throwable=$throwable)"
    }
}
