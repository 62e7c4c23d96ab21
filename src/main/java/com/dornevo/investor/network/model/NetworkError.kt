/*
 * Closed family of network failures, each passing its message on to ResultException.
 */
package com.dornevo.investor.network.model

import com.dornevo.investor.model.error.ResultException

sealed class NetworkError(message: String?) : ResultException(message)
