/*
 * Reads and updates the current user's per-borrower exposure setting through
 * UserSessionRepository, and picks country-specific title and description texts. The setting is a
 * nullable string. getExposureValue treats a missing or unparsable value as 0.0, and
 * hasExposureValue treats it as no value. updateExposure sends the new value, or null to switch
 * the limit off. On a successful result it writes the value into the current user before posting a
 * ToggleExposureActivityData with no error; a failed result or a stream error posts one carrying
 * the error.
 */
package com.dornevo.investor.nui.setting.borrowerExposure

import com.dornevo.dornevo.R
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.borrowerExposure.result.ToggleExposureActivityData as ExposureError
import com.dornevo.investor.nui.setting.borrowerExposure.result.ExposureResult
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class BorrowerExposureViewModel(repo: UserSessionRepository) :
    BaseViewModel<ExposureResult>(repo) {

    override val repo: UserSessionRepository = repo


    fun getMaxExposure(): Int {
        return repo.getMaxIssuerExposure()
    }

    fun getExposureValue(): Double {
        // For example, "15.5" gives 15.5, while null or "abc" gives 0.0.
        return repo.getCurrentUser().exposurePerBorrower?.toDoubleOrNull() ?: 0.0
    }

    fun getTitleRes(): Int {
        // Malaysia gets its own title resource, while Singapore and Indonesia share one.
        return when (repo.getUser()) {
            CurrencyType.TYPE_MALAYSIA -> R.string.lbl_aa_maxIssuerExposure
            CurrencyType.TYPE_SINGAPORE -> R.string.lbl_aa_max_borrower_exposure
            CurrencyType.TYPE_INDONESIA -> R.string.lbl_aa_max_borrower_exposure
        }
    }

    fun getDescriptionRes(): Int {
        return when (repo.getUser()) {
            CurrencyType.TYPE_MALAYSIA -> R.string.lbl_borrowerExposure_description_my
            CurrencyType.TYPE_SINGAPORE -> R.string.lbl_borrowerExposure_description_sg
            CurrencyType.TYPE_INDONESIA -> R.string.lbl_borrowerExposure_description_id
        }
    }

    fun hasExposureValue(): Boolean {
        return repo.getCurrentUser().exposurePerBorrower?.toDoubleOrNull() != null
    }

    fun getCountry(): CurrencyType {
        return repo.getUser()
    }

    fun applyDeepLink(deepLink: String) {
        repo.setToken(deepLink)
    }

    fun updateExposure(value: Int?) {
        repo.enableExposure(value)
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
            .subscribeBy(onSuccess = {

                if (it.isSuccess()) {
                    val newSettings = repo.getCurrentUser()
                    // The user's exposurePerBorrower changes only after the repository reports
                    // success: 25 is stored as "25", and null clears it so hasExposureValue turns
                    // false.
                    newSettings.exposurePerBorrower = value?.toString()
                    postBaseData(ExposureError())
                } else {
                    // A response that arrives without success becomes a generic error message
                    // resource rather than the raw result.
                    postBaseData(ExposureError(ResultException(res = R.string.msg_general_error)))
                }
            }, onError = {
                postBaseData(ExposureError(it))
            })
    }

}
