/*
 * Result object carrying only an optional error, which defaults to null.
 */
package com.dornevo.investor.viewmodel.result

data class GetCountryConfigMyFragmentData(override val error: Throwable? = null): Failure(error)
