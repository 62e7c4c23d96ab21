/*
 * Four-source zipper for loadReligionData. All four inputs, including the product config, are
 * dropped and a fresh empty personal-info result is returned, so the posted data only signals that
 * every source loaded.
 */
package com.dornevo.investor.nui.launch.rdn

import com.dornevo.investor.model.CodeName
import com.dornevo.investor.model.CodeName2
import com.dornevo.investor.model.IdName
import com.dornevo.investor.model.ProductConfig
import com.dornevo.investor.nui.launch.rdn.result.GetPersonalInfoMasterDataRdnActivityData
import io.reactivex.functions.Function4

object RdnSummaryZipper : Function4<List<CodeName>, List<IdName>, List<CodeName2>, ProductConfig, GetPersonalInfoMasterDataRdnActivityData> {
    override fun apply(
        codeNames: List<CodeName>,
        fundingRecords: List<IdName>,
        bankAccounts: List<CodeName2>,
        productConfig: ProductConfig): GetPersonalInfoMasterDataRdnActivityData = GetPersonalInfoMasterDataRdnActivityData()
}
