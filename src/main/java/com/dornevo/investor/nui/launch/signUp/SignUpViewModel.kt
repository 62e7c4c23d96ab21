/*
 * Backs sign-up on top of AccountRepository. It reads the user's CurrencyType and saved values,
 * and builds the how-did-you-find-us choices from resources. It also runs two network calls. Each
 * result reaches the view through postBaseData as a SignUpActivityState case, so the view tells
 * outcomes apart by case type and by whether the error is null. checkUser sends the credentials
 * and the answer to repo.signUp. signUp sends phone and referral data, and stores a PersonalInfo2
 * built from the same inputs only when the response reports success. Both streams are handed to
 * addDisposable and pass through applySchedulersForSingle.
 */
package com.dornevo.investor.nui.launch.signUp

import android.content.Context
import com.dornevo.dornevo.R
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.PersonalInfo2
import com.dornevo.investor.model.TextFlag
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.signUp.h.CheckUserSignUpActivityData
import com.dornevo.investor.nui.launch.signUp.h.HowDidYouFindUsSignUpActivityData
import com.dornevo.investor.nui.launch.signUp.h.SignUpActivityState
import com.dornevo.investor.nui.launch.signUp.h.SignUpOrUpdateSignUpActivityData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class SignUpViewModel(override val repo: AccountRepository) :
    BaseViewModel<SignUpActivityState>(repo) {

    /**
     * Custom getters like this one read the repository on every access rather than caching, as do
     * email and currencySymbol().
     */
    val country get() = repo.getUser()

    /** The email of the last sign-up or log-in on this device, to prefill the form. */
    val email get() = repo.getSavedEmail()

    fun currencySymbol() = repo.getUser().currencySymbol

    /**
     * The options are built on the calling thread; a missing resource array throws here instead of
     * being posted as an error.
     */
    fun loadHowDidYouFindUsOptions(context: Context) {
        postBaseData(HowDidYouFindUsSignUpActivityData(buildHowDidYouFindUsOptions(context)))
    }

    private fun buildHowDidYouFindUsOptions(context: Context): List<TextFlag> {
        // This when has no else branch, so it compiles only while these three values cover every
        // CurrencyType; adding a type means adding a branch in both lookups.
        val howDidYouFindUsArray = context.resources.getStringArray(
            when (repo.getUser()) {
                CurrencyType.TYPE_SINGAPORE -> R.array.how_did_you_find_us_sg
                CurrencyType.TYPE_MALAYSIA -> R.array.how_did_you_find_us_my
                CurrencyType.TYPE_INDONESIA -> R.array.how_did_you_find_us_id
            }
        )
        // Chosen by the same CurrencyType, this integer array must line up index for index with
        // the strings and be at least as long.
        val howDidYouHaveDetailsArray = context.resources.getIntArray(
            when (repo.getUser()) {
                CurrencyType.TYPE_SINGAPORE -> R.array.how_did_you_find_us_showing_detail_sg
                CurrencyType.TYPE_MALAYSIA -> R.array.how_did_you_find_us_showing_detail_my
                CurrencyType.TYPE_INDONESIA -> R.array.how_did_you_find_us_showing_detail_id
            }
        )
        val options = mutableListOf<TextFlag>()
        for (i in howDidYouFindUsArray.indices) {
            // The flag is true only where the matching integer equals 1. For example, strings
            // ["A","B"] with integers [0,1] give TextFlag("A", false) and TextFlag("B", true).
            options.add(TextFlag(howDidYouFindUsArray[i], howDidYouHaveDetailsArray[i] == 1))
        }
        return options
    }

    /**
     * In subscribeBy the first lambda is onError and the second onSuccess. A failure posts
     * CheckUserSignUpActivityData carrying the throwable. A success posts one with a null error
     * and drops the returned value.
     */
    fun checkUser(
        email: String,
        password: String,
        howDidYouFindUs: String,
        howDidYouFindUsDetail: String?
    ) {
        addDisposable(
            repo.signUp(email, password, howDidYouFindUs, howDidYouFindUsDetail)
                .compose(applySchedulersForSingle())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    { postBaseData(CheckUserSignUpActivityData(it)) },
                    { postBaseData(CheckUserSignUpActivityData()) }
                )
        )
    }

    fun signUp(
        code: String,
        dialCode: String,
        number: String,
        referralRemark: String,
        howDidYouFindUs: String,
        howDidYouFindUsDetail: String?
    ) {
        // The phone is sent as dialCode and number joined with no separator, so "65" and
        // "12345678" become "6512345678". code is not sent; it only goes into the saved
        // PersonalInfo2.
        addDisposable(
            repo.getCompanyProfile(
                "",
                dialCode + number,
                referralRemark,
                howDidYouFindUs,
                howDidYouFindUsDetail
            ).flatMap { tokenResponse ->
                if (!tokenResponse.isSuccess) {
                    // An unsuccessful response skips the save and goes straight to the success
                    // handler, which turns it into a ResultException.
                    Single.just(tokenResponse)
                } else {
                    // The sign-up details are only saved after a successful response
                    val signUpRequest = createSignUpRequest(
                        code,
                        dialCode,
                        number,
                        referralRemark,
                        howDidYouFindUs,
                        howDidYouFindUsDetail
                    )
                    // Once the save completes, the same response is emitted. If the save fails,
                    // its error goes to the error handler instead.
                    repo.saveSignUpInfo(signUpRequest)
                        .toSingle { tokenResponse }
                }
            }
                .compose(applySchedulersForSingle())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    { postBaseData(SignUpOrUpdateSignUpActivityData(it)) },
                    {
                        // Both a failed stream and an unsuccessful response end as
                        // SignUpOrUpdateSignUpActivityData with a non-null error. So the view only
                        // needs to check that one field.
                        postBaseData(
                            if (it.isSuccess) SignUpOrUpdateSignUpActivityData()
                            else SignUpOrUpdateSignUpActivityData(ResultException())
                        )
                    }
                )
        )
    }

    private fun createSignUpRequest(
        code: String,
        dialCode: String,
        number: String,
        referralRemark: String,
        howDidYouFindUs: String,
        howDidYouFindUsDetail: String?
    ) =
        PersonalInfo2(repo.getUserStatus(), repo.getUser()).apply {
            phoneCountryCode = code
            phoneDialCode = dialCode
            phoneNumber = number
            // this. is required because the parameters shadow these properties; without it the
            // name would refer to the read-only parameter and fail to compile.
            this.referralRemark = referralRemark
            this.howDidYouFindUs = howDidYouFindUs
            this.howDidYouFindUsDetail = howDidYouFindUsDetail
        }

    /**
     * Privacy notice URL
     */

    fun getPrivacyNoticeUrlSg() = "https://lender-sg.example/privacy-notice"
    fun getPrivacyNoticeUrlMy() = "https://lender-my.example/privacy-notice"
    fun getPrivacyNoticeUrlId() = "https://lender-id.example/privacy-notice"

    /**
     * Terms of service URL
     */
    fun getTermsOfServiceUrl() = "https://lender-id.example/terms-of-service"

    /**
     * Like getTermsOfServiceUrl, this returns one fixed value whatever CurrencyType repo.getUser()
     * reports, unlike the per-country privacy notice getters.
     */
    fun getRdp2pNoticeUrl() = "https://lender-id.example/rdp2p-notice"
}
