/*
 * Network error variant that holds only a message, which defaults to empty.
 */
package com.dornevo.investor.network.model

data class NoNetworkError(override val message: String = "") : NetworkError(message)
