/*
 * Turns loan type codes into LoanType values under the current user's currency setting.
 */
package com.dornevo.investor.nui.setting.selectLoanType

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.repository.UserSessionRepository

class SelectLoanTypeViewModel(override val repo: UserSessionRepository) : RepoViewModel(repo) {
    /**
     * Read from the repository on every access rather than cached.
     */
    val setting: CurrencyType
        get() = repo.getUser()

    /**
     * Keeps the input order and any duplicates and drops codes that map to INVALID_LOAN; two codes
     * whose second is invalid yield a one-element list.
     */
    fun loadLoanTypes(loanTypeIdArray: IntArray) : List<LoanType> {
        return arrayListOf<LoanType>().apply {
            loanTypeIdArray.forEach {
                val loanType = LoanType.fromCode(it, setting)
                if (loanType != LoanType.INVALID_LOAN) {
                    add(loanType)
                }
            }
        }
    }
}
