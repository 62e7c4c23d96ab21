/*
 * Runs the withdrawal form over DepositViewModel. Each time the page becomes visible it asks for
 * the balance and the account summary, and for bank accounts while none are held; onBaseData
 * applies every result as it arrives. The summary decides statementRequired. A statement photo
 * from the camera or gallery comes back in onActivityResult and is uploaded; the upload result
 * stores the docId and asks for the preview photo, which reaches updateStatementPreview through
 * the holder's callback. The withdraw button validates and then submits, and the success dialog
 * resets the form and reloads the balance and summary.
 */
package com.dornevo.investor.deposit.viewmodel

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.content.Intent.ACTION_PICK
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.depositsg.DepositSgFragment.DocType
import com.dornevo.investor.model.BankAccount
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.util.formatCurrencyValue
import com.dornevo.investor.util2.AppUtils
import com.dornevo.investor.withdrawal.viewmodel.state.GetAccountSummaryWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.GetBalanceWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.GetDataWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.GetPhotoWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.SubmitWithdrawalRequestWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.UploadBankStatementWithdrawalFragmentData
import com.dornevo.investor.withdrawal.viewmodel.state.WithdrawalFragmentData
import kotlinx.android.synthetic.main.fragment_withdrawal.*

private const val REQUEST_CAMERA = 48
/**
 * These request codes route onActivityResult to the camera or the gallery branch, so the two must
 * stay distinct.
 */
private const val REQUEST_GALLERY = 49
/**
 * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with exactly this
 * authority is declared for the app.
 */
private const val PROVIDER_AUTHORITY = "com.dornevo.dornevo.provider"

/**
 * Withdrawal page of the funds tab: the member's default bank account, the amount, a reason and,
 * on a first withdrawal, a bank statement. Sent through DepositViewModel (POST api/fs/Withdrawal/New).
 */
class WithdrawalFragment
    : ViewModelFragment<WithdrawalFragmentData, WithdrawalViewModelFactory, DepositViewModel>() {

    // Filled only from a GetData result. While it stays empty, every loadData asks for bank
    // accounts again, so an empty list from the server is requested anew on each visit.
    private val accounts = ArrayList<BankAccount>()
    private val reasons = ArrayList<String>()
    // The account to withdraw to. It is null when the list is empty, and validation reports that
    // before anything is submitted.
    private var account: BankAccount? = null
    // Null until a reason is picked from the dialog, and null again after resetForm.
    private var reason: String? = null
    // A first withdrawal (no withdrawal in the account summary yet) needs a bank statement.
    private var statementRequired = false

    // One holder serves the whole screen and is created on first use; its callback routes the
    // loaded photo into the preview.
    private val docStatement by lazy {
        UploadDocument(DocType.DOC_TYPE_BANK_STATEMENT, "BankStatement.png",
            { image -> updateStatementPreview(image) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_withdrawal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindWithdrawalView()
    }

    override fun getViewModelClass() = DepositViewModel::class.java

    override fun onBecomeVisible() {
        loadData()
    }

    override fun onVisibleResume() {
        loadData()
    }

    // Balance and summary are refreshed on every visibility, bank accounts only until a non-empty
    // list has arrived.
    private fun loadData() {
        viewModel.loadBalances()
        viewModel.loadAccountSummary()
        if (accounts.isEmpty()) {
            viewModel.loadBankAccounts()
        }
    }

    override fun onBaseData(baseData: WithdrawalFragmentData) {
        when (baseData) {
            is GetBalanceWithdrawalFragmentData -> showBalance(baseData.balance)

            is GetAccountSummaryWithdrawalFragmentData -> {
                // A null summary leaves the previous requirement and the upload row as they were.
                baseData.accountSummary?.let {
                    // With no withdrawal yet, the statement row is shown and validation demands an
                    // uploaded docId.
                    statementRequired = it.withdrawal.isEmpty()
                    cl_upload.visibility = if (statementRequired) View.VISIBLE else View.GONE
                }
            }

            is GetDataWithdrawalFragmentData -> {
                // The lists are replaced, not merged, and the first account is selected. A null or
                // empty list selects nothing and shows the no-account message.
                accounts.clear()
                baseData.bankAccountList?.let { accounts.addAll(it) }
                reasons.clear()
                baseData.withdrawalReasons?.let { reasons.addAll(it) }
                selectAccount(accounts.firstOrNull())
            }

            is UploadBankStatementWithdrawalFragmentData -> {
                // A null path skips the whole branch, so the stored docId stays as it was and no
                // preview is requested.
                baseData.path?.let {
                    docStatement.filePath = it
                    docStatement.docId = baseData.docId
                    viewModel.loadPhoto(requireContext(), docStatement)
                }
            }

            is GetPhotoWithdrawalFragmentData -> {
                // The photo goes to the holder that asked for it; for docStatement that callback
                // is updateStatementPreview.
                baseData.photo?.let { baseData.docHolder?.updateUploadDoc?.invoke(it) }
            }

            is SubmitWithdrawalRequestWithdrawalFragmentData -> {
                // Dismissing the success dialog clears the form and reloads the summary, which
                // after a first withdrawal hides the statement row.
                if (baseData.isSuccess) {
                    showDialog(getString(R.string.msg_withdrawal_success),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            resetForm()
                            viewModel.loadBalances()
                            viewModel.loadAccountSummary()
                        })
                } else {
                    showDialog(getString(R.string.msg_withdrawal_fail))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancelled or failed picks fall through to super and change nothing here.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The camera wrote to the file whose path launchCamera stored, so the upload sends
                // that path and no Uri.
                REQUEST_CAMERA -> with(docStatement) {
                    viewModel.uploadDocument(name, type, filePath, null,
                        context?.filesDir, requireContext().contentResolver)
                }

                // The gallery returns a content Uri; if the result carries no data, nothing is
                // uploaded.
                REQUEST_GALLERY -> intent?.data?.let { data ->
                    with(docStatement) {
                        viewModel.uploadDocument(name, type, null, data,
                            context?.filesDir, requireContext().contentResolver)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    private fun bindWithdrawalView() {
        // Shows the balance the view model already holds, before the loads started on visibility
        // come back.
        showBalance(viewModel.getBalance())

        tv_bank_account.setOnClickListener {
            // With a single account the dialog is skipped, since that account is already selected.
            if (accounts.size > 1) {
                showItemsDialog(accounts.map { it.bankAndNumber }.toTypedArray(),
                    DialogInterface.OnClickListener { _, which -> selectAccount(accounts[which]) })
            }
        }

        tv_reason.setOnClickListener {
            if (reasons.isNotEmpty()) {
                showItemsDialog(reasons.toTypedArray(),
                    DialogInterface.OnClickListener { _, which ->
                        reason = reasons[which]
                        tv_reason.text = reason
                    })
            }
        }

        cl_upload.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.FUNDS_FIRST_WITHDRAW_UPLOAD_STATEMENT_CLICK)
            showPhotoSourceDialog()
        }

        tv_help.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.FUNDS_WITHDRAW_HELP_CLICK)
            viewModel.openHelpCenter()
        }

        btn_withdraw.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.FUNDS_WITHDRAW_WITHDRAW_CLICK)
            // Validation guarantees that the amount parses and that account and reason are set, so
            // the conversion and non-null assertions below do not throw. A missing bank, number or
            // name is sent as an empty string.
            if (validateWithdrawal()) {
                val selected = account!!
                viewModel.submitWithdrawal(et_withdrawal_amount.text.toString().toDouble(),
                    selected.bank?.name ?: "", selected.number ?: "", selected.name ?: "", reason!!)
            }
        }
    }

    private fun showBalance(balance: Double?) {
        tv_balance?.text = formatCurrencyValue(balance, viewModel.getAccountInfo())
    }

    private fun selectAccount(selected: BankAccount?) {
        account = selected
        tv_bank_account.text = selected?.bankAndNumber ?: getString(R.string.msg_withdrawal_no_bank_account)
        tv_holder_name.text = selected?.name ?: ""
    }

    /**
     * Checks the amount against the balance, then the account, the reason and, on a first
     * withdrawal, the bank statement; only the first problem is reported.
     */
    private fun validateWithdrawal(): Boolean {
        // Example with a balance of 100.0: "abc" and "0" fail as invalid, "150" fails as
        // insufficient, and "50" passes on to the account check. A null balance counts as 0, so
        // every positive amount is then refused.
        val amount = et_withdrawal_amount.text.toString().toDoubleOrNull()
        if (amount == null || amount <= 0) {
            et_withdrawal_amount.error = getString(R.string.msg_withdrawal_amount_invalid)
            return false
        }
        if (amount > (viewModel.getBalance() ?: 0.0)) {
            et_withdrawal_amount.error = getString(R.string.msg_insufficient_balance)
            return false
        }
        if (account == null) {
            showMessage(getString(R.string.msg_withdrawal_no_bank_account))
            return false
        }
        if (reason == null) {
            showMessage(getString(R.string.msg_withdrawal_reason_empty))
            return false
        }
        // docId is set only from an upload result, so a photo that was picked but not yet uploaded
        // still fails here.
        if (statementRequired && docStatement.docId == null) {
            showMessage(getString(R.string.msg_withdrawal_statement_empty))
            return false
        }
        return true
    }

    // Keeps the selected account and the statement's file path. Only the amount, the reason and
    // the uploaded docId are cleared, and the preview returns to the upload prompt.
    private fun resetForm() {
        et_withdrawal_amount.setText("")
        reason = null
        tv_reason.text = ""
        docStatement.docId = null
        updateStatementPreview()
    }

    // A bitmap switches the row to the re-upload label and shows the image; null restores the
    // prompt and the upload icon.
    private fun updateStatementPreview(bitmap: Bitmap? = null) {
        if (bitmap != null) {
            tv_upload?.text = getString(R.string.lbl_withdrawal_upload_new_statement)
            iv_upload?.setImageBitmap(bitmap)
        } else {
            tv_upload?.text = getString(R.string.btn_upload_bank_statement)
            iv_upload?.setImageResource(R.drawable.ic_upload)
        }
    }

    private fun showPhotoSourceDialog() {
        val items = arrayOf(getString(R.string.lbl_photo_take), getString(R.string.lbl_photo_choose))
        // Item 0 is the camera; any other choice opens the gallery.
        showItemsDialog(items, DialogInterface.OnClickListener { _, which ->
            if (which == 0) launchCamera() else launchGalleryPicker()
        })
    }

    private fun launchGalleryPicker() {
        Intent(ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
            startActivityForResult(Intent.createChooser(this, ""), REQUEST_GALLERY)
        }
    }

    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no image file can be created, the camera is not launched and filePath keeps its old
        // value.
        AppUtils.createImageFile(context)?.let { file ->
            docStatement.filePath = file.absolutePath
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(requireContext(), PROVIDER_AUTHORITY, file))
            startActivityForResult(intent, REQUEST_CAMERA)
        }
    }

    /**
     * The bank statement between the source picker, the upload result and the submission; docId
     * stays null until an upload succeeds.
     */
    class UploadDocument(
        val type: DocType,
        val name: String,
        val updateUploadDoc: (Bitmap) -> Unit
    ) {
        /**
         * Set by launchCamera for a camera shot and by the upload result to the uploaded path.
         */
        var filePath: String? = null
        /**
         * Taken from the upload result, which may itself carry null; cleared again by resetForm.
         */
        var docId: Long? = null
    }

    companion object {
        fun newInstance(): WithdrawalFragment = WithdrawalFragment()
    }
}
