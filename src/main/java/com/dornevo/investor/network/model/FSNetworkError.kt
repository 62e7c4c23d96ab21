/*
 * Network error carrying a message, empty by default, and an optional code.
 */
package com.dornevo.investor.network.model

data class FSNetworkError(
	override val message: String = "",
	val code: Int? = null
) : NetworkError(message)
