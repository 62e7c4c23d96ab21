/*
 * Holds the result of a user-entity refresh or notice, with no throwable on success and the
 * failure otherwise. Equality and hash depend only on error, so all successful results are equal.
 */
package com.dornevo.investor.setting.viewmodel.state

class UserEntityResult(private val throwable: Throwable? = null) : SettingResult(throwable) {
	override val error: Throwable? get() {
		return throwable
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserEntityResult) return false
		if (error != other.error) return false
		return true
	}

	override fun hashCode(): Int {
		return error?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "UserEntitySettingFragmentData(throwable=${error})"
	}
}
