/*
 * Network error whose message is required, with no default and no code.
 */
package com.dornevo.investor.network.model

data class HtmlNetworkError(override val message: String) : NetworkError(message)
