/*
 * Thin layer over UserSessionRepository for the referral screen. Each method forwards straight to
 * the repository, so the values depend only on the current session. The activity calls these
 * methods directly instead of observing state.
 */
package com.dornevo.investor.nui.setting.referral

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.repository.UserSessionRepository
import com.dornevo.investor.nui.base.RepoViewModel

class ReferralViewModel(override val repo: UserSessionRepository) : RepoViewModel(repo) {

    fun getSettingType() : CurrencyType {
        return repo.getUser()
    }

    fun getReferralAmount() : String {
        return repo.getReferralAmount()
    }

    fun getPromoCode() : String {
        return repo.getPromoCode()
    }

    fun getShareMessage(referral_desc: String) : String {
        return repo.getReferralShareMessage(referral_desc)
    }

    fun getReferralLink() : String {
        return repo.getReferralLink()
    }

    fun setDeepLink(deepLink: String) {
        // The deep link is stored through the repository's setToken.
        repo.setToken(deepLink)
    }

    fun isShareEnabled(): Boolean {
        return repo.isReferralShareEnabled()
    }
}
