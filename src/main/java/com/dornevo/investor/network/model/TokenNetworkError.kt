/*
 * Another message-only network error variant whose message defaults to empty.
 */
package com.dornevo.investor.network.model

data class TokenNetworkError(override val message: String = "") : NetworkError(message)
