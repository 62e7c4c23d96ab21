/*
 * Runs payment operations against PaymentRepository as RxJava Singles and publishes each outcome
 * through postBaseData, one WithdrawalFragmentData subtype per operation. That subtype's error
 * field is set on failure and its payload fields on success. Every subscription goes through
 * addDisposable, and scheduling comes from applySchedulersForSingle. Submit and upload also pass
 * through createLoadingSingleTransformer. Balances can arrive in two ways: from loadBalances, or
 * pushed by notice events that init subscribes to and onNoticeEvent handles. A few calls,
 * getBalance, getAccountInfo and openHelpCenter, go straight to the repository with no Single.
 */
package com.dornevo.investor.deposit.viewmodel

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.notice.event.BalanceNoticeEvent
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.repository.PaymentRepository
import com.dornevo.investor.depositsg.DepositSgFragment.DocType
import com.dornevo.investor.deposit.viewmodel.WithdrawalFragment.UploadDocument
import com.dornevo.investor.withdrawal.viewmodel.state.GetAccountSummaryWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.GetBalanceWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.GetDataWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.GetPhotoWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.SubmitWithdrawalRequestWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.UploadBankStatementWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.WithdrawalFragmentData
import com.dornevo.investor.util2.AppUtils

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class DepositViewModel(override val repo: PaymentRepository) : BaseViewModel<WithdrawalFragmentData>(repo) {

    init {
        // Subscribes by the event class's simple name, so balance notices reach onNoticeEvent
        // without any load call.
        observeNoticeEvents(BalanceNoticeEvent::class.java.simpleName)
    }

    /**
     * Posts one GetAccountSummaryWithdrawalFragmentData per call, holding either the summary or
     * the error, never both.
     */
    fun loadAccountSummary() {
        addDisposable(repo.getAccountSummary()
                .compose(applySchedulersForSingle())
                .subscribeBy(
                        {
                            // subscribeBy takes onError first and onSuccess second, so this first
                            // lambda here and in the other loaders is the failure path.
                            postBaseData(GetAccountSummaryWithdrawalFragmentData(error = it))
                        },
                        {
                            postBaseData(GetAccountSummaryWithdrawalFragmentData(accountSummary = it))
                        }))
    }

    /**
     * Synchronous read from the repository, unlike loadBalances, which posts its result
     * asynchronously.
     */
    fun getBalance(): Double?{
        return repo.getBalance()
    }

    fun loadBalances() {
        addDisposable(repo.getBalances()
                .compose(applySchedulersForSingle())
                .subscribeBy(
                        {
                            postBaseData(GetBalanceWithdrawalFragmentData(error = it))
                        },
                        {
                            // Only the response's value is posted, passed positionally as the
                            // balance.
                            postBaseData(GetBalanceWithdrawalFragmentData(it.value))
                        }))
    }

    fun getAccountInfo(): CurrencyType {
        // Returns whatever repo.getUser() yields, typed as CurrencyType.
        return repo.getUser()
    }

    /**
     * Fetches member accounts, then bank names, in sequence; names are requested only after the
     * accounts succeed, and a failure in either step ends in one error post. Only accounts flagged
     * isDefault are kept. For example, three accounts with one default give a list of one. If the
     * response data is null, the posted list is null rather than empty.
     */
    fun loadBankAccounts() {
        addDisposable(
                repo
                        .getMemberBankAccounts()
                        .flatMap { memberBankAccounts ->
                            repo.getBankNames().flatMap { bankNames ->
                                Single.just(
                                        Pair(
                                                memberBankAccounts
                                                        .data
                                                        ?.filter { it.isDefault },
                                                bankNames
                                        )
                                )
                            }
                        }
                        .compose(applySchedulersForSingle())
                        .subscribeBy(
                                {
                                    postBaseData(
                                            GetDataWithdrawalFragmentData(
                                                    error = it
                                            )
                                    )
                                }
                        ) {
                            // first is the filtered default accounts and second is the bank names,
                            // which are posted as withdrawalReasons.
                            postBaseData(
                                    GetDataWithdrawalFragmentData(
                                            bankAccountList = it.first,
                                            withdrawalReasons = it.second
                                    )
                            )
                        }
        )
    }

    /**
     * Decodes the file at docHolder.filePath into a scaled bitmap and posts it together with the
     * same docHolder, so the observer gets the image alongside the holder it came from.
     */
    fun loadPhoto(
            context: Context,
            docHolder: UploadDocument
    ) {
        addDisposable(
                AppUtils.decodeScaledBitmap(
                        docHolder.filePath,
                        context
                )
                        .compose(applySchedulersForSingle())
                        .subscribeBy(
                                {
                                    postBaseData(
                                            GetPhotoWithdrawalFragmentData(
                                                    error = it
                                            )
                                    )
                                }
                        ) {
                            postBaseData(
                                    GetPhotoWithdrawalFragmentData(
                                            photo = it,
                                            docHolder = docHolder
                                    )
                            )
                        }
        )
    }

    fun openHelpCenter() {
        // Delegates directly to the repository, with no result posted.
        repo.openHelpCenter()
    }

    /**
     * Forwards all arguments unchanged, and amount accepts Any. A response that arrives but
     * reports failure takes the success branch with isSuccess false. Only thrown errors reach the
     * error branch.
     */
    fun submitWithdrawal(
            amount: Any,
            bankName: String,
            bankAccountNumber: String,
            bankAccountHolderName: String,
            withdrawalReason: String
    ) {
        addDisposable(
                repo
                        .submitWithdrawalRequest(
                                amount,
                                bankName,
                                bankAccountNumber,
                                bankAccountHolderName,
                                withdrawalReason
                        )
                        .compose(createLoadingSingleTransformer())
                        .compose(applySchedulersForSingle())
                        .subscribeBy(
                                {
                                    postBaseData(
                                            SubmitWithdrawalRequestWithdrawalFragmentData(
                                                    error = it
                                            )

                                    )
                                }
                        ) { resp -> postBaseData(SubmitWithdrawalRequestWithdrawalFragmentData(isSuccess = resp.isSuccess())) }
        )
    }

    /**
     * photoPath, uri and file all go to AppUtils.resizePhotoToFile. The resized path, not the input, is
     * what gets uploaded and posted.
     */
    fun uploadDocument(
            docName: String,
            docType: DocType,
            photoPath: String?,
            uri: Uri?,
            file: File?,
            contentResolver: ContentResolver
    ) {
        // Resizes first, then uploads the resized file as the multipart part "file" named docName,
        // typed image/png, along with docType.label. If resizing fails, no upload is attempted.
        addDisposable(
                AppUtils.resizePhotoToFile(
                        photoPath, uri, file, contentResolver
                )
                        .flatMap { path ->
                            repo
                                    .uploadDocument(
                                            MultipartBody.Part.createFormData(
                                                    "file",
                                                    docName,
                                                    RequestBody.create(MediaType.parse("image/png"), File(path))
                                            ),
                                            docType.label
                                    )
                                    .flatMap {
                                        // Turning a non-success response into ResultException
                                        // sends server rejection to the error branch, so observers
                                        // see it as an error instead of a result with no id.
                                        if (it.isSuccess()) {
                                            // Pairs the resized local path with the server id,
                                            // which the success handler posts as path and
                                            // docId.
                                            Single.just(Pair(path, it.id))
                                        } else {
                                            Single.error(ResultException("upload failed"))
                                        }
                                    }
                        }
                        .compose(createLoadingSingleTransformer())
                        .compose(applySchedulersForSingle())
                        .subscribeBy(
                                {
                                    // Resize failures, transport errors and the ResultException
                                    // above all arrive here as the error.
                                    postBaseData(
                                            UploadBankStatementWithdrawalFragmentData(
                                                    error = it

                                            )
                                    )
                                }
                        ) { pair ->
                            postBaseData(
                                    UploadBankStatementWithdrawalFragmentData(
                                            path = pair.first,
                                            docId = pair.second
                                    )
                            )
                        }
        )
    }

    /**
     * Only BalanceNoticeEvent is handled; other events are ignored. It posts the same type as
     * loadBalances, so pushed and fetched balances look alike to observers.
     */
    override fun onNoticeEvent(noticeEvent: NoticeEvent) {
        if(noticeEvent is BalanceNoticeEvent){
            postBaseData(GetBalanceWithdrawalFragmentData(balance = noticeEvent.balance))
        }
    }
}
