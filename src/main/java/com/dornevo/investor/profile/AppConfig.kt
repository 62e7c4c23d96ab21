/*
 * Remote configuration model that Gson fills through @Expose and @SerializedName keys and
 * Firestore fills through @PropertyName on the accessors. Both build it through the no-arg
 * constructor, so any key the source omits keeps the default written here. Per-country values sit
 * in nested objects. The three methods pick the app-review block for a CurrencyType and read its
 * fields, giving null pair members or false where a value is missing.
 */
package com.dornevo.investor.profile

import com.dornevo.investor.model.CurrencyType
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppConfig {

    @Expose
    @SerializedName("baseUrl")
    var baseUrl: String = ""

    @Expose
    @SerializedName("key2faAndroid")
    var key2faAndroid: String = ""

    @Expose
    @SerializedName("showBniField")
    var showBniField: Boolean = false

    @Expose
    @SerializedName("bugFenderEnabled")
    var bugFenderEnabled: Boolean = false

    /**
     * Stays 900 when the source omits the key, unlike the nullable fields, which fall back to
     * null.
     */
    @Expose
    @SerializedName("sessionTimeout")
    var sessionTimeout: Int = 900

    @Expose
    @SerializedName("loyaltyProgramUrl")
    var loyaltyProgramUrl: String = ""

    @Expose
    @SerializedName("masDisclaimerUrl")
    var masDisclaimerUrl: String? = null

    /**
     * Firestore maps this block under appReviewAndroidID while Gson reads appReviewID, so the two
     * sources use different keys; the MY and SG blocks below split the same way.
     */
    @Expose
    @SerializedName("appReviewID")
    @get:PropertyName("appReviewAndroidID")
    @set:PropertyName("appReviewAndroidID")
    var appReviewID: RemoteSettings = RemoteSettings()

    @Expose
    @SerializedName("appReviewMY")
    @get:PropertyName("appReviewAndroidMY")
    @set:PropertyName("appReviewAndroidMY")
    var appReviewMY: RemoteSettings = RemoteSettings()

    @Expose
    @SerializedName("appReviewSG")
    @get:PropertyName("appReviewAndroidSG")
    @set:PropertyName("appReviewAndroidSG")
    var appReviewSG: RemoteSettings = RemoteSettings()

    @Expose
    @SerializedName("firstDepositConfig")
    var firstDepositConfig: FirstDepositConfig = FirstDepositConfig()

    /**
     * Null rather than zero when the key is absent, so callers can tell a missing threshold from a
     * zero one.
     */
    @Expose
    @SerializedName("borrowerExposureMinTotalInvestmentMY")
    var borrowerExposureMinTotalInvestmentMY: Long? = null

    @Expose
    @SerializedName("borrowerExposureMinTotalInvestmentID")
    var borrowerExposureMinTotalInvestmentID: Long? = null

    @Expose
    @SerializedName("statisticUrl")
    var statisticUrl: RegionalStrings = RegionalStrings()

    @Expose
    @SerializedName("referralLink")
    var referralLink: CountryEndpoints = CountryEndpoints()

    @Expose
    @SerializedName("referralHelpLink")
    var referralHelpLink: CountryStrings2 = CountryStrings2()

    @Expose
    @SerializedName("showReferralScreen")
    var showReferralScreen: CountryFlags = CountryFlags()

    @Expose
    @SerializedName("referralAmount")
    var referralAmount: ReferralAmount = ReferralAmount()

    @Expose
    @SerializedName("showReferralShareButton")
    var showReferralShareButton: CountryVisibilityFlags = CountryVisibilityFlags()

    @Expose
    @SerializedName("cbsDetailsUrl")
    var cbsDetailsUrl: String? = null

    @Expose
    @SerializedName("digiSignUrl")
    var digiSignUrl: String? = null

    /**
     * Here the Firestore name matches the Gson key, so both sources use one key.
     */
    @Expose
    @SerializedName("maxBorrowerExposurePercentage")
    @get:PropertyName("maxBorrowerExposurePercentage")
    @set:PropertyName("maxBorrowerExposurePercentage")
    var maxBorrowerExposurePercentage: MaxExposureConfig = MaxExposureConfig()

    /**
     * Defaults to true, so a source without this key leaves detection on.
     */
    @Expose
    @SerializedName("tamperDetectionEnabled")
    var tamperDetectionEnabled: Boolean = true

    /**
     * Returns (min, max) activated days from the country's review block, each converted with
     * toInt, or null when absent; the when has no else branch, so every CurrencyType needs a case
     * here and in the two methods below.
     */
    fun getMinMaxActivatedDays(countryType: CurrencyType) =
            when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> Pair(appReviewSG.minActivatedDays?.toInt(), appReviewSG.maxActivatedDays?.toInt())
                CurrencyType.TYPE_MALAYSIA -> Pair(appReviewMY.minActivatedDays?.toInt(), appReviewMY.maxActivatedDays?.toInt())
                CurrencyType.TYPE_INDONESIA -> Pair(appReviewID.minActivatedDays?.toInt(), appReviewID.maxActivatedDays?.toInt())
            }

    /**
     * Pair order is (realReturnPercentage, minPortfolioCount); for example, a MY block holding
     * only minPortfolioCount 3 gives (null, 3).
     */
    fun getReviewConditions(countryType: CurrencyType) =
            when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> Pair(appReviewSG.realReturnPercentage?.toInt(), appReviewSG.minPortfolioCount?.toInt())
                CurrencyType.TYPE_MALAYSIA -> Pair(appReviewMY.realReturnPercentage?.toInt(), appReviewMY.minPortfolioCount?.toInt())
                CurrencyType.TYPE_INDONESIA -> Pair(appReviewID.realReturnPercentage?.toInt(), appReviewID.minPortfolioCount?.toInt())
            }

    /**
     * Comparing with true makes a null reviewEnabled count as disabled.
     */
    fun isReviewEnabled(countryType: CurrencyType) =
            when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> appReviewSG.reviewEnabled == true
                CurrencyType.TYPE_MALAYSIA -> appReviewMY.reviewEnabled == true
                CurrencyType.TYPE_INDONESIA -> appReviewID.reviewEnabled == true
            }
}
