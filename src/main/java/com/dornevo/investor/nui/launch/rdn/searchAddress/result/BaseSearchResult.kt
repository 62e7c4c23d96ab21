/*
 * Sealed root of the search results, which passes any error on to ErrorData.
 */
package com.dornevo.investor.nui.launch.rdn.searchAddress.result

import com.dornevo.investor.nui.base.ErrorData

sealed class BaseSearchResult(override val error: Throwable?) : ErrorData(error)
