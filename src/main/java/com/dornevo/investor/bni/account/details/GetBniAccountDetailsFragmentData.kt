/*
 * Carries a VaAccountResponse and an error, both null by default, as a BniAccountDetailsResult
 * whose error goes to the base.
 */
package com.dornevo.investor.bni.account.details

import com.dornevo.investor.model.VaAccountResponse

data class GetBniAccountDetailsFragmentData(
        val vaAccountResponse: VaAccountResponse? = null,
        override val error: Throwable? = null
) : BniAccountDetailsResult(error)
