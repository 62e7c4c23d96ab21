/*
 * Drives the deposit screen. Each load, submit or upload method runs a repository or utility
 * Single, registers the subscription with addDisposable, and posts a DepositDataBase subclass
 * through postBaseData. That posted object holds either the result or the throwable. Four of the
 * six Single chains also pass through createLoadingSingleTransformer; loadBalances and
 * loadDocumentPhoto do not. Balance values arrive two ways: from loadBalances, and from
 * BalanceNoticeEvent notices registered in init. The user's CurrencyType from repo.getUser()
 * decides transfer gating, the terms URL and the amount label.
 */
package com.dornevo.investor.depositsg

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.dornevo.dornevo.R
import com.dornevo.investor.deposit.fragment.data.BalanceDepositData
import com.dornevo.investor.deposit.fragment.data.BankAccountsDepositData
import com.dornevo.investor.deposit.fragment.data.CountryConfigDepositData
import com.dornevo.investor.deposit.fragment.data.DepositDataBase
import com.dornevo.investor.deposit.fragment.data.PhotoDepositData
import com.dornevo.investor.deposit.fragment.data.SubmitDepositData
import com.dornevo.investor.deposit.fragment.data.UploadDocDepositData
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.network.response.EntryListResponse
import com.dornevo.investor.notice.event.BalanceNoticeEvent
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.PaymentRepository
import com.dornevo.investor.util.formatAmount
import com.dornevo.investor.util2.AppUtils

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TransferViewModel(override val repo: PaymentRepository) : BaseViewModel<DepositDataBase>(repo) {

    init {
        // Registers for notices keyed by BalanceNoticeEvent's simple class name; matching events
        // are delivered to onNoticeEvent below.
        observeNoticeEvents(BalanceNoticeEvent::class.java.simpleName)
    }

    fun getBalance(): Double {
        // Falls back to 0.0 when the repository returns null, so callers always get a number.
        return repo.getBalance() ?: 0.0
    }

    /**
     * Only success or failure is reported: onError posts the throwable, while onSuccess posts an
     * empty CountryConfigDepositData and ignores the loaded value.
     */
    fun loadCountryConfig(){
        addDisposable(repo.getCountryConfig()
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
            .subscribeBy ( onError = {
                    postBaseData(CountryConfigDepositData(it))
                } , onSuccess = {
                    postBaseData(CountryConfigDepositData())
                }))
    }

    fun loadBalances() {
        // Runs without createLoadingSingleTransformer(), unlike the other loads.
        addDisposable(repo
            .getBalances()
            .compose(applySchedulersForSingle())
            .subscribeBy(onError = {
                postBaseData(BalanceDepositData(throwable = it))
            }, onSuccess = {
                postBaseData(BalanceDepositData(it.value))
            }))
    }

    fun loadBankAccounts() {
        // zip emits only after both account lists arrive. If either call fails, the combined
        // Single errors and BankAccountsDepositData carries that throwable instead.
        addDisposable(Single.zip(
            repo
                .getFSBankAccounts(),
             repo
                .getMemberBankAccounts(),
            AccountsZipper()
        )
            .compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())
            .subscribeBy(onError = {
                postBaseData(BankAccountsDepositData(throwable = it))
            }, onSuccess = {
                postBaseData(it)
            }))
    }

    // Picks the default company account and lists member accounts with the default one first.
    private class AccountsZipper : BiFunction<EntryListResponse, EntryListResponse, BankAccountsDepositData> {
        override fun apply(getFSBankAccountsResponse: EntryListResponse,
                           getMemberBankAccountsResponse: EntryListResponse): BankAccountsDepositData {
            // Keeps only the first company account flagged isDefault. It is null when the list is
            // null or when no entry is default.
            val defaultBankAccount = getFSBankAccountsResponse.data?.firstOrNull { it.isDefault }
            // Sorting on the negated flag puts default accounts first, because false sorts before
            // true. The sort is stable, so [A, B(default), C] becomes [B, A, C]. Null data stays
            // null.
            val memberAccounts = getMemberBankAccountsResponse.data
                ?.sortedBy { !it.isDefault }

            return BankAccountsDepositData(memberAccounts, defaultBankAccount)
        }
    }

    /**
     * Posts the decoded result paired with docHolder so the receiver can tell which document slot
     * it belongs to. No loading transformer is applied here.
     */
    fun loadDocumentPhoto(context: Context, docHolder: DepositSgFragment.UploadDocument) {
        addDisposable(AppUtils.decodeScaledBitmap(docHolder.filePath, context)
            .compose(applySchedulersForSingle())
            .subscribeBy(
                onError = {
                    postBaseData(PhotoDepositData(throwable = it))
                },
                onSuccess = {
                    postBaseData(PhotoDepositData(it, docHolder))
                }
            ))
    }

    /**
     * Other notice types are ignored. A balance notice posts the same BalanceDepositData type as
     * loadBalances, so observers handle both sources alike.
     */
    override fun onNoticeEvent(noticeEvent: NoticeEvent) {
        if (noticeEvent is BalanceNoticeEvent) {
            postBaseData(BalanceDepositData(noticeEvent.balance))
        }
    }

    fun reset() {
        repo.openHelpCenter()
    }

    fun isTransferAllowed(): Boolean {
        // Only Singapore users are gated: their activation step must reach at least the
        // escrow stage.
        return repo.getUser() != CurrencyType.TYPE_SINGAPORE ||
                repo.getCurrentUser().activationStepId >= ProcessType.TYPE_ESCROW.value
    }

    /**
     * Singapore is checked first and Malaysia next; every other currency type gets the third URL.
     */
    fun getTermsOfUseUrl(): String {
        if (repo.getUser() == CurrencyType.TYPE_SINGAPORE)
            return "https://lending.example/terms-of-use"

        return if (repo.getUser() == CurrencyType.TYPE_MALAYSIA)
            "https://lending-my.example/term-condition"
        else
            "https://lending-id.example/terms-of-service"
    }

    /**
     * Sends transferType.label as the type string. onSuccess posts the response's isSuccess flag,
     * so a rejected request arrives as false rather than through onError.
     */
    fun submitDeposit(amount: Double, transferType: DepositSgFragment.PaymentType, accountId: Long, bankName: String) {
        addDisposable(repo
            .submitDepositRequest2(
                amount,
                transferType.label,
                accountId,
                bankName
            )
            .compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())
            .subscribeBy(
                onError = {
                    postBaseData(SubmitDepositData(throwable = it))
                },
                onSuccess = {
                    postBaseData(SubmitDepositData(it.isSuccess()))
                }
            ))
    }

    fun uploadDocument(docName: String, docType: DepositSgFragment.DocType, photoPath: String?, photoPathFchat: Uri?, photoFile: File?, contentResolver: ContentResolver) {
        // Resizes the photo from whichever of the three sources is given into a file, then uploads
        // that file. Both steps share one loading transformer and one scheduler setup.
        addDisposable(AppUtils.resizePhotoToFile(photoPath, photoPathFchat, photoFile, contentResolver)
            .flatMap { path ->
                val file = File(path)
                // The multipart field is named "file" and uses docName as the filename. It is
                // always declared as image/png.
                val fileToUpload = MultipartBody.Part.createFormData(
                    "file",
                    docName,
                    RequestBody.create(MediaType.parse("image/png"), file)
                )
                repo
                    .uploadDocument(fileToUpload, docType.label)
                    .flatMap {
                        // A response that is not isSuccess becomes a ResultException. It then
                        // reaches onError and posts UploadDocDepositData with a throwable, just
                        // like a network failure.
                        if (it.isSuccess()) {
                            // Emits the local resized path together with the server-side id.
                            // onSuccess unpacks them as first and second.
                            Single.just(Pair(path, it.id))
                        } else {
                            Single.error(ResultException("upload failed"))
                        }
                    }
            }
            .compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())
            .subscribeBy(
                onError = {
                    postBaseData(UploadDocDepositData(throwable = it))
                },
                onSuccess = {
                    postBaseData(UploadDocDepositData(it.first, it.second))
                }
            ))
    }

    /**
     * Returns the code of the user's CurrencyType.
     */
    fun getCurrencyCode(): String {
        return repo.getUser().code
    }

    fun getAmountLabel(context: Context): String {
        // Only Malaysian users get the label with the formatted amount inserted; all others get
        // the generic transaction label.
        return when(repo.getUser()) {
            CurrencyType.TYPE_MALAYSIA ->
                String.format(context.getString(R.string.ph_fpx_amount), getFormattedBalance())

            else -> context.getString(R.string.lbl_transaction_amount)
        }
    }

    /**
     * Formats repo.getMinAmount() for the user's currency type; getAmountLabel inserts the result
     * into the Malaysian label.
     */
    fun getFormattedBalance(): String {
        return repo.getMinAmount().formatAmount(repo.getUser())
    }
}
