/*
 * Declares the HTTP endpoints the investor app calls through Retrofit: member profile and master
 * data, documents, wallet balances and history, deposits and withdrawals, payment transactions,
 * auto investment settings, loans and investments. Each method returns an RxJava Single that sends
 * one request when subscribed and then emits either the converted response body or an error.
 * Relative paths resolve against the base URL of the Retrofit instance that builds this interface.
 * NetworkProxy.translate takes such a Single and runs it on the io scheduler through the session
 * manager. It also maps AuthException failures to the app's own error types.
 */
package com.dornevo.investor.network

import com.dornevo.investor.model.VaAccountResponse
import com.dornevo.investor.network.response.BareResponse
import com.dornevo.investor.network.response.CategoryListResponse
import com.dornevo.investor.network.response.CollectionResponse
import com.dornevo.investor.network.response.ConfigResponse
import com.dornevo.investor.network.response.DataListResponse
import com.dornevo.investor.network.response.DataObjectResponse
import com.dornevo.investor.network.response.DataResponse
import com.dornevo.investor.network.response.DataWrapper
import com.dornevo.investor.network.response.DetailResponse
import com.dornevo.investor.network.response.DoubleValueResponse
import com.dornevo.investor.network.response.ElementListResponse
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.EmptyResponse2
import com.dornevo.investor.network.response.EntityListResponse
import com.dornevo.investor.network.response.EntryCollectionResponse
import com.dornevo.investor.network.response.EntryListResponse
import com.dornevo.investor.network.response.ItemCollectionResponse
import com.dornevo.investor.network.response.ItemListResponse
import com.dornevo.investor.network.response.ItemListResponse2
import com.dornevo.investor.network.response.ItemsResponse
import com.dornevo.investor.network.response.ItemsWrapper
import com.dornevo.investor.network.response.LinkedItemResponse
import com.dornevo.investor.network.response.ListDataResponse
import com.dornevo.investor.network.response.ListResponse
import com.dornevo.investor.network.response.ModelListResponse
import com.dornevo.investor.network.response.ObjectDataResponse
import com.dornevo.investor.network.response.ObjectResponse
import com.dornevo.investor.network.response.OptionListResponse
import com.dornevo.investor.network.response.OrderResponse
import com.dornevo.investor.network.response.PlainResponse
import com.dornevo.investor.network.response.RecordListResponse
import com.dornevo.investor.network.response.RecordResponse
import com.dornevo.investor.network.response.RedirectResponse
import com.dornevo.investor.network.response.ResultsResponse
import com.dornevo.investor.network.response.SeriesListResponse
import com.dornevo.investor.network.response.SingleDataResponse
import com.dornevo.investor.network.response.StringListResponse
import com.dornevo.investor.network.response.SummaryListResponse
import com.dornevo.investor.network.response.TransactionListResponse
import com.dornevo.investor.network.response.AccountListResponse
import com.dornevo.investor.network.response.ValueItemsResponse
import com.dornevo.investor.network.response.ValueListResponse
import com.dornevo.investor.network.response.ValueObjectResponse
import com.dornevo.investor.network.response.ValueResponse
import com.dornevo.investor.network.response.ValueResponse2
import com.dornevo.investor.network.response.ValueStatusResponse
import com.dornevo.investor.nui.dashboard.viewStatements.model.StatementValues
import com.dornevo.investor.nui.dashboard.viewStatements.model2.StatementResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stops Kotlin from emitting wildcard types for generic parameters such as Map<String, Any?> and
 * List<Map<String, Any>>. Retrofit rejects parameter types that contain wildcards, so without this
 * the methods that take such bodies would fail when Retrofit parses them.
 */
@JvmSuppressWildcards
internal interface IApiService {

    @GET("api/v2/members/company/bank_accounts")
    fun getFSBankAccounts(): Single<EntryListResponse>

    /**
     * The map keys become the request's field names through the configured converter, and nothing
     * here limits which keys callers send. The same holds for every Map body below.
     */
    @POST("api/v2/members/password/forgot")
    fun forgotPassword(@Body params: Map<String, Any?>): Single<EmptyResponse>

    @GET("api/v2/me/reverification_reasons")
    fun getReverificationInfo(): Single<ObjectDataResponse>

    @GET("api/bis/v1/bni/accounts/me")
    fun getBniDetails(): Single<VaAccountResponse>

    @GET("api/v2/me/bank_accounts")
    fun getMemberBankAccounts(): Single<EntryListResponse>

    @GET("api/fs/Wallet/Investor/PortFolio/me")
    fun getOverview(): Single<ValueResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null group sends only
     * country_code.
     */
    @GET("api/ln/v2/master/enums/loan_amount_range")
    fun getLoanAmountRange(
        @Query("country_code") country_code: String,
        @Query("group") group: String?
    ): Single<ItemListResponse2>

    @GET("api/v2/members/auto_investment_settings_validation_props")
    fun getLoanAmountSettings(@Query("country_code") country_code: String): Single<AccountListResponse>

    @GET("api/ln/v2/master/enums/cbs_rating")
    fun getCbsRatingConfig(): Single<ListResponse>

    @GET("api/fs/v2/investors/me/loan_exposures")
    fun getLoanExposure(): Single<OptionListResponse>

    @GET("api/v2/master_data/industries/{country_code}")
    fun getIndustriesByCountry(@Path("country_code") country_code: String): Single<ModelListResponse>

    @GET("api/v2/master_data/marital_statuses/{country_code}")
    fun getMaritalStatusesByCountry(@Path("country_code") country_code: String): Single<ItemsResponse>

    @GET("api/v2/master_data/degrees/{country_code}")
    fun getEducationLevelsByCountry(@Path("country_code") country_code: String): Single<SeriesListResponse>

    @GET("api/v2/master_data/religions/{country_code}")
    fun getReligionsByCountry(@Path("country_code") country_code: String): Single<ElementListResponse>

    @PUT("api/v2/me")
    fun updateProfile(@Body request: Map<String, Any?>): Single<EmptyResponse>

    /**
     * Uses the same PUT target as updateProfile, but Retrofit sends this RequestBody as the caller
     * built it, without the converter that serializes the Map form, so the caller sets its content
     * type.
     */
    @PUT("api/v2/me")
    fun updateProfileWithAASettings(@Body request: RequestBody): Single<EmptyResponse>

    /**
     * The location path segment is fixed here, unlike the country_code endpoints, so search is the
     * only input that varies.
     */
    @GET("api/v2/master_data/locations/ID")
    fun getRdnAddresses(@Query("search") search: String): Single<DataListResponse>

    /**
     * All collection ids travel in one query value, so the caller joins them before calling.
     * note_type is REPAYMENT unless the caller overrides it.
     */
    @GET("api/ns/notes/collection_ids")
    fun getRepaymentNotes(
        @Query("collection_ids") collection_ids: String,
        @Query("note_type") note_type: String = "REPAYMENT"
    ): Single<RecordListResponse>

    /**
     * Because the parameter is a non-null Boolean with a default, it is always sent, as
     * investment_history=false unless the caller sets it.
     */
    @GET("api/fs/Wallet/summary/me/investor")
    fun getAccountSummary(@Query("investment_history") investment_history: Boolean = false): Single<ValueObjectResponse>

    /**
     * Uses the same path as getIndustriesByCountry but is parsed into a different response type,
     * so the converter maps the same JSON to whichever class the caller picks.
     */
    @GET("api/v2/master_data/industries/{country_code}")
    fun getIndustries(@Path("country_code") country_code: String): Single<SummaryListResponse>

    @GET("api/v2/master_data/employment_statuses/{country_code}")
    fun getEmploymentStatuses(@Path("country_code") country_code: String): Single<EntityListResponse>

    @GET("api/v2/me/suitability_assessments/latest")
    fun getCurrentSAT(): Single<DataWrapper>

    @POST("api/fs/v2/investors/me/sat_disclaimer")
    fun submitSatDisclaimerStatus(@Body request: Map<String, Any?>): Single<EmptyResponse>

    @GET("api/docs_management/v2/member/me/docs")
    fun getDoc(@Query("doc_type") docType: String): Single<ResultsResponse>

    @Multipart
    @POST("api/docs_management/v2/docs/upload")
    fun uploadDoc(
        @Part file: MultipartBody.Part,
        @Query("doc_type") docType: String,
        @Query("doc_ref") docRef: String
    ): Single<List<LinkedItemResponse>>

    @GET("api/docs_management/v2/download")
    fun downloadDoc(@Query("id") id: Long?): Single<ResponseBody>

    /**
     * getWithdrawalHistory below takes the same three paging parameters and returns the same
     * response type, so one list handler can serve both histories.
     */
    @GET("api/fs/Deposit/History/me")
    fun getDepositHistory(
        @Query("paginate") paginate: Boolean,
        @Query("page") page: Int,
        @Query("records_per_page") records_per_page: Int
    ): Single<ValueItemsResponse>

    @GET("api/fs/Withdrawal/History/me")
    fun getWithdrawalHistory(
        @Query("paginate") paginate: Boolean,
        @Query("page") page: Int,
        @Query("records_per_page") records_per_page: Int
    ): Single<ValueItemsResponse>

    /**
     * search defaults to NPWP, so a call that passes only the country sends search=NPWP.
     */
    @GET("api/v2/master_data/identity_card_types/{country_code}")
    fun getNpwpType(
        @Path("country_code") country_code: String,
        @Query("search") search: String = "NPWP"
    ): Single<ItemListResponse>

    @GET("api/fs/Wallet/Balance/me")
    fun getBalance(): Single<DoubleValueResponse>

    @GET("api/fs/Wallet/month/me/list")
    fun getBalanceStatement(): Single<StatementValues>

    /**
     * This PUT has only a query parameter, so Retrofit sends an empty request body, since an HTTP
     * PUT must carry one.
     */
    @PUT("api/fs/Funding/AutoAllocation/optout")
    fun optOutAutoAllocation(@Query("loan_id") loan_id: Long): Single<BareResponse>

    @POST("api/ps/transaction/new")
    fun createFpxTransaction(@Body request: Map<String, Any?>): Single<OrderResponse>

    @POST("api/ps/transaction/start")
    fun startFpxTransaction(@Body request: Map<String, Any?>): Single<RedirectResponse>

    @GET("api/ps/fpx/bank_list")
    fun getFpxSupportedBanks(): Single<ItemsWrapper>

    @POST("api/fs/Deposit/New")
    fun submitDepositRequest(@Body request: Map<String, Any?>): Single<PlainResponse>

    /**
     * With the defaults, a plain call sends include_disabled=true and version=3.
     */
    @GET("api/v2/me/auto_investment_settings")
    fun getAutoAllocations(
        @Query("include_disabled") include_disabled: Boolean = true,
        @Query("version") version: String = "3"
    ): Single<EntryCollectionResponse>

    @POST("api/v2/me/bank_accounts")
    fun updateBankAccount(@Body request: Map<String, Any?>): Single<EmptyResponse>

    @POST("api/v2/me/generic_questionnaires")
    fun updateGQ(@Body request: Map<String, Any?>): Single<EmptyResponse>

    @GET("api/v2/me")
    fun getUserInfo(): Single<DetailResponse>

    @GET("api/v2/master_data/countries/all/code/{country_code}")
    fun getCountryConfig(@Path("country_code") country_code: String): Single<DataObjectResponse>

    @PUT("api/v2/me/myinfo")
    fun storeMyInfoData(@Body request: Map<String, Any?>): Single<EmptyResponse>

    @GET("api/v2/me/myinfo")
    fun getMyInfoData(@Query("auth_code") auth_code: String): Single<SingleDataResponse>

    @PUT("api/v2/me/entity")
    fun setUserEntity(@Body request: Map<String, Any?>): Single<EmptyResponse>

    @GET("api/v2/me/login")
    fun getUserEntity(): Single<RecordResponse>

    /**
     * includes defaults to has_repayment_notes and is sent on every call unless replaced.
     */
    @GET("api/fs/Payment/PaymentDetail/me")
    fun getPortfolios(@Query("includes") includes: String = "has_repayment_notes"): Single<ValueListResponse>

    @GET("api/fs/p/Wallet/statistics/{countryCode}")
    fun getStatistics(
        @Path("countryCode") countryCode: String,
        @Query("truncateAmount") truncateAmount: Boolean = false
    ): Single<ConfigResponse>

    @GET("api/v2/master_data/currencies/{country_code}")
    fun getCurrencies(@Path("country_code") country_code: String): Single<ListDataResponse>

    @PUT("api/v2/me/auto_investment_settings/{id}")
    fun updateAutoAllocation(
        @Path("id") id: String,
        @Body params: RequestBody
    ): Single<EmptyResponse>

    @DELETE("api/v2/me/auto_investment_settings/{aaId}")
    fun deleteAutoAllocation(@Path("aaId") aaId: Long): Single<EmptyResponse>

    @POST("api/v2/me/auto_investment_settings")
    fun createAutoAllocation(@Body params: RequestBody): Single<EmptyResponse>

    /**
     * page and size come before the required parameters, so callers keep the defaults of 1 and 100
     * only by passing typeId and countryCode as named arguments, for example getLoans(typeId = t,
     * countryCode = c).
     */
    @GET("api/fs/Funding/Loan/Available/Multiple")
    fun getLoans(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 100,
        @Query("typeid") typeId: String,
        @Query("countrycode") countryCode: String
    ): Single<ValueResponse2>

    @POST("api/v2/me/subscription_agreements")
    fun updateSA(@Body params: Map<String, Any?>): Single<EmptyResponse>

    /**
     * Declared as Any, so the caller receives whatever untyped object the converter builds and
     * must inspect or cast it.
     */
    @GET("api/fs/Funding/{loanId}")
    fun getLoanById(@Path("loanId") loanId: Long): Single<Any>

    /**
     * The list is serialized as an array body with one map per entry. Its values are non-null Any,
     * unlike the Any? maps elsewhere.
     */
    @POST("api/cfp/investment")
    fun makeInvestmentLoan(@Body params: List<Map<String, Any>>): Single<StringListResponse>

    @GET("api/fs/Investment/Queue/{investmentId}")
    fun checkInvestmentLoan(@Path("investmentId") investmentId: String): Single<ValueStatusResponse>

    @POST("api/v2/me/suitability_assessments")
    fun updateSAT(@Body params: Map<String, Any?>): Single<EmptyResponse>

    /**
     * fields defaults to dates.
     */
    @GET("api/fs/v2/members/me/tax_invoices")
    fun getTaxInvoices(@Query("fields") fields: String = "dates"): Single<StatementResponse>

    @GET("api/v2/master_data/provinces/{countryCode}")
    fun getStatesByCountry(@Path("countryCode") countryCode: String): Single<CategoryListResponse>

    @GET("api/v1/loyalty/member_tiers/me")
    fun getTier(): Single<ObjectResponse>

    @GET("api/v2/master_data/income_ranges/{country_code}")
    fun getIncomeRages(@Path("country_code") country_code: String): Single<TransactionListResponse>

    @GET("api/v2/master_data/banks/{country_code}")
    fun getBanks(@Path("country_code") country_code: String): Single<ItemCollectionResponse>

    @GET("api/v2/master_data/accredited_statuses/{country_code}")
    fun getAccreditedStatuses(@Path("country_code") country_code: String): Single<CollectionResponse>

    /**
     * Takes no input, so, as with optOutAutoAllocation, the PUT goes out with an empty body.
     */
    @PUT("api/v2/me/subscription_agreements/risk_disclosure/signoff")
    fun reagreeRda(): Single<EmptyResponse>

    @PUT("api/v2/me/activation_step")
    fun updateActivationType(@Body params: Map<String, Any?>): Single<EmptyResponse>

    @POST("api/fs/Withdrawal/New")
    fun submitWithdrawalRequest(@Body params: Map<String, Any?>): Single<EmptyResponse2>

    @GET("api/v2/master_data/subscription_agreement_templates/{country_code}/code/latest")
    fun getPlatformAgreement(@Path("country_code") country_code: String): Single<DataResponse>

}
