/*
 * Fragment-level result bundling four optional lookups (religions, education levels, marital
 * statuses and a ProductConfig) with an optional throwable returned by error; every field defaults
 * to null, so payload and failure can be set independently.
 */
package com.dornevo.investor.nui.launch.rdn.result

import com.dornevo.investor.model.CodeName
import com.dornevo.investor.model.CodeName2 as EducationLevel
import com.dornevo.investor.model.IdName
import com.dornevo.investor.model.ProductConfig

data class GetPersonalInfoMasterDataRdnFragmentData(
    val religions: List<CodeName>? = null,
    val educationLevels: List<EducationLevel>? = null,
    val maritalStatuses: List<IdName>? = null,
    val countryConfig: ProductConfig? = null,
    private val throwable: Throwable? = null
) : RdnFragmentData(throwable) {
    override val error: Throwable?
        get() = throwable
}
