/*
 * Drives a deposit screen that shows bank details, lets the user choose a transfer method and a
 * source account, attach a receipt photo and submit an amount. When the view model allows
 * transfers, bindDepositView wires the whole form; otherwise it shows only a dashboard button and
 * an info banner. Loads for accounts, balances and country config start when the fragment becomes
 * visible, and their results return through onBaseData, which fills the views and sets dataLoaded.
 * A receipt moves from camera or gallery through onActivityResult and uploadDocument, then comes
 * back as UploadDocDepositData and PhotoDepositData until its bitmap reaches the preview.
 * Submission is gated by validateDeposit, and the result dialog clears the form through resetForm.
 */
package com.dornevo.investor.depositsg

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.Intent.ACTION_PICK
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.BankAccount
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.funds.depositManually.DepositManuallyView
import com.dornevo.investor.nui.hall.HallNavigator
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.view.RadioButtonItemView
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.deposit.fragment.data.BalanceDepositData
import com.dornevo.investor.deposit.fragment.data.BankAccountsDepositData
import com.dornevo.investor.deposit.fragment.data.CountryConfigDepositData
import com.dornevo.investor.deposit.fragment.data.DepositDataBase
import com.dornevo.investor.deposit.fragment.data.PhotoDepositData
import com.dornevo.investor.deposit.fragment.data.SubmitDepositData
import com.dornevo.investor.deposit.fragment.data.UploadDocDepositData
import com.dornevo.investor.util.copyText
import com.dornevo.investor.util.flashView
import com.dornevo.investor.util.pulseView
import com.dornevo.investor.util2.AppUtils
import com.dornevo.investor.util2.RadioGroupController
import kotlinx.android.synthetic.main.fragment_deposit_sg.*
import kotlinx.android.synthetic.main.item_account_list.view.*
import java.io.File

/**
 * Request codes passed to startActivityForResult and matched in onActivityResult; they must differ
 * so a camera result can be told from a gallery result.
 */
private const val REQUEST_CAMERA = 38
private const val REQUEST_GALLERY = 39
/**
 * FileProvider authority used by launchCamera; getUriForFile throws if it does not match a
 * provider declared for the app.
 */
private const val PROVIDER_AUTHORITY = "com.dornevo.dornevo.provider"

/**
 * {@link Fragment} for deposit funds to Singapore account
 */
class DepositSgFragment
    : ViewModelFragment<DepositDataBase, FundsViewModelFactory, TransferViewModel>() {

    // Set only when a single BankAccountsDepositData carries both member and company accounts.
    // While it is false, the loads repeat on each resume or visibility change and validateDeposit
    // refuses to submit.
    private var dataLoaded = false
    // Transfer method sent with the deposit; it starts as internet banking, which matches radio
    // index 0 preselected in bindDepositView.
    private var status = PaymentType.TYPE_INTERNET
    // Source account for the deposit, set to the first entry by setupAccountRadios and changed by
    // its radio callback; validateDeposit rejects submission while it is null.
    private var account: BankAccount? = null
    // Filled from the attached context in onAttach and cleared in onDetach, so every use goes
    // through a null-safe call.
    private var hallCallback: HallNavigator? = null
    private var depositManuallyCallback: DepositManuallyView? = null

    private val adapter by lazy { AccountAdapter() }
    private val helper by lazy { RadioGroupController() }
    private val listHelper by lazy { RadioGroupController() }
    // Backs AccountAdapter and setupAccountRadios; positions in this list double as the radio
    // tags.
    private val accounts = ArrayList<BankAccount>()
    // Radio views gathered from AccountViewHolder instances without duplicates; radios[i] is
    // paired with accounts[i].
    private val radios = ArrayList<RadioButtonItemView>()

    // The single receipt holder shared by the camera, gallery, upload and submit steps; its
    // callback shows the decoded bitmap.
    private val docDeposit by lazy {
        UploadDocument(DocType.DOC_TYPE_RECEIPT, "Deposit.png",
            { image -> updateReceiptPreview(image) })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because of the else-if, a context implementing both interfaces is kept only as
        // HallNavigator.
        if (context is HallNavigator) {
            hallCallback = context
        } else if (context is DepositManuallyView) {
            depositManuallyCallback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        hallCallback = null
        depositManuallyCallback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_deposit_sg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindDepositView()
    }

    override fun onVisibleResume() {
        // Once dataLoaded is set, reaching this point again requests nothing; before that,
        // balances and config are fetched again together with the accounts.
        if (viewModel.isTransferAllowed() && !dataLoaded) {
            viewModel.loadBankAccounts()
            viewModel.loadBalances()
            viewModel.loadCountryConfig()
        }
    }

    override fun onBecomeVisible() {
        if (viewModel.isTransferAllowed() && !dataLoaded) {
            viewModel.loadBankAccounts()
            viewModel.loadBalances()
            viewModel.loadCountryConfig()
        }
    }

    override fun getViewModelClass()= TransferViewModel::class.java

    // Dispatches each result from the view model by its concrete type; any other subtype is
    // ignored.
    override fun onBaseData(baseData: DepositDataBase) {
        when (baseData) {
            is BankAccountsDepositData -> {
                // Bank account details
                var member = false
                // The flags record which parts came in this payload, and both must arrive in the
                // same payload before dataLoaded is set.
                var company = false

                baseData.memberBankAccounts?.let {
                    // Replaces the existing list, so entries from an earlier load are not repeated.
                    accounts.clear()
                    accounts.addAll(it)
                    adapter.notifyDataSetChanged()
                    member = true
                }

                baseData.companyBankAccount?.let {
                    tv_bank_name.text = it.bank?.name
                    tv_holder_name.text = it.name
                    tv_account_number.text = it.number
                    tv_swift_code.text = it.swiftCode
                    tv_branch_code.text = it.branch
                    tv_address.text = it.address
                    company = true
                }

                if (member && company) {
                    dataLoaded = true
                }
            }

            is UploadDocDepositData -> {
                // A null path leaves the preview untouched. Otherwise the id stored here is the
                // value validateDeposit checks and submitDeposit sends.
                baseData.path?.let {
                    docDeposit.setDirty(true)
                    docDeposit.filePath = it
                    docDeposit.receiptId = baseData.docId
                    // Requests the stored image, which arrives later as PhotoDepositData.
                    viewModel.loadDocumentPhoto(requireContext(), docDeposit)
                }
            }

            is PhotoDepositData -> {
                baseData.photo?.let {
                    // The bitmap goes to the holder's own callback, which for docDeposit is
                    // updateReceiptPreview.
                    baseData.docHolder?.updateUploadDoc?.invoke(it)
                }
            }

            is SubmitDepositData -> {
                if (baseData.isSuccess) {
                    // The analytics event is logged at once, but navigation and resetForm run only
                    // when the user dismisses the dialog.
                    showDialog(getString(R.string.msg_deposit_success),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            depositManuallyCallback?.onDepositDone()
                            hallCallback?.navigateToHome()
                            resetForm()
                        })

                    viewModel.logEvent(AnalyticsEvent.INV_DEPOSIT_EVENT, Bundle().apply {
                        putString(getString(R.string.country_code_platform_code),
                            viewModel.getCurrencyCode())
                        putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                    })
                } else {
                    // Logs the error event before the failure dialog; on either outcome the form
                    // is reset when the dialog is dismissed.
                    showErrorMessage(baseData)

                    showDialog(getString(R.string.msg_deposit_fail),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            resetForm()
                        })
                }
            }

            is BalanceDepositData -> {
                // Balance and config results touch only the deposit form views, which
                // bindDepositView shows only when transfer is allowed.
                if (viewModel.isTransferAllowed()) {
                    updateInfoVisibility()
                }
            }

            is CountryConfigDepositData -> {
                if (viewModel.isTransferAllowed()) {
                    showMinimumAmount()
                }
            }
        }
    }

    // Logs the error event for any submit result passed here, then leaves the handled decision to
    // the base class.
    override fun isCustomHandled(baseData: DepositDataBase): Boolean {
        if (baseData is SubmitDepositData) {
            showErrorMessage(baseData)
        }

        return super.isCustomHandled(baseData)
    }

    private fun showErrorMessage(submit: SubmitDepositData) {
        // Builds a readable message and only logs it, without showing anything. A ResultException
        // is translated by the host activity, so the cast throws unless the host is a
        // BaseActivity; any other error uses its own message, and a null error or message yields
        // an empty string.
        val error = submit.error
        val message = when (error) {
            is BasicError -> {
                (activity as BaseActivity<*, *, *>).getErrorMessage(error)
            }
            else -> {
                error?.message ?: ""
            }
        }

        viewModel.logEvent(AnalyticsEvent.INV_DEPOSIT_EVENT, Bundle().apply {
            putString(getString(R.string.country_code_platform_code),
                viewModel.getCurrencyCode())
            putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
            putString(getString(R.string.backend_error_message), message)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Non-OK results go to super, while an OK result with any other request code is dropped. A
        // camera result uploads from the file path set in launchCamera with no URI, a gallery
        // result uploads the picked URI with no path, and a gallery result without a URI uploads
        // nothing.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CAMERA -> {
                    with (docDeposit) {
                        viewModel.uploadDocument(name, type, filePath, null,
                            context?.filesDir, requireContext().contentResolver)
                    }
                }

                REQUEST_GALLERY -> {
                    intent?.data?.let { data ->
                        with (docDeposit) {
                            viewModel.uploadDocument(name, type, null, data,
                                context?.filesDir, requireContext().contentResolver)
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Binds deposit view.
     */
    private fun bindDepositView() {
        // Runs once from onViewCreated, so a later change of the transfer-allowed flag does not
        // rebuild the form.
        if (viewModel.isTransferAllowed()) {
            btn_dashboard?.visibility = View.GONE
            cl_deposit?.visibility = View.VISIBLE

            updateInfoVisibility()
            // Gives the first step heading the initial focus instead of any other focusable view
            // in the form.
            tv_step1?.isFocusable = true
            tv_step1?.isFocusableInTouchMode = true
            tv_step1?.requestFocus()

            rv_account_list.adapter = adapter

            val message = getString(R.string.lbl_deposit_transfer_other_account_help)
            val helpMessage = getString(R.string.lbl_deposit_transfer_other_account_help_link)
            // A space joins the two strings, so the clickable range starts at message.length + 1.
            // With a 10-character message and a 6-character link, it covers indices 11 to 17,
            // which is only the link text.
            val spannable = SpannableString("$message $helpMessage")
            val span = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    viewModel.logEvent(AnalyticsEvent.FUNDS_DEPOSIT_HELP_CLICK)

                    viewModel.reset()
                }
            }

            spannable.setSpan(span, message.length + 1, message.length + helpMessage.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            tv_deposit_one_content.text = spannable
            tv_deposit_one_content.movementMethod = LinkMovementMethod.getInstance()

            // Tags let the shared callback tell the two radios apart: picking internet banking
            // hides cl_account_details and picking overseas shows it, updating status each time.
            rbiv_internet_banking.tag = PaymentType.TYPE_INTERNET
            rbiv_oversea.tag = PaymentType.TYPE_OVERSEA
            helper.setRadios(listOf(
                rbiv_internet_banking to getString(R.string.lbl_deposit_sg_internet_banking),
                rbiv_oversea to getString(R.string.lbl_deposit_sg_overseas_telegraphic)), 0) { radio ->
                if (radio.tag == PaymentType.TYPE_INTERNET) {
                    status = PaymentType.TYPE_INTERNET
                    cl_account_details.visibility = View.GONE
                } else {
                    status = PaymentType.TYPE_OVERSEA
                    cl_account_details.visibility = View.VISIBLE
                }
            }

            // Each of the three detail fields copies its own text when tapped, flashing as
            // feedback and confirming with a message.
            tv_account_number.setOnClickListener {
                flashView(tv_account_number)
                tv_account_number.copyText()
                showMessage(getString(R.string.msg_copied))
            }

            tv_swift_code.setOnClickListener {
                flashView(tv_swift_code)
                tv_swift_code.copyText()
                showMessage(getString(R.string.msg_copied))
            }

            tv_address.setOnClickListener {
                flashView(tv_address)
                tv_address.copyText()
                showMessage(getString(R.string.msg_copied))
            }

            SpannableString(getString(R.string.lbl_deposit_receipt_instruction_1)).apply {
                // Each instruction becomes one bulleted paragraph spanning its whole text;
                // BulletSpan's first argument is the gap width.
                setSpan(BulletSpan(20, ContextCompat.getColor(requireContext(), R.color.fs_white_80)),
                    0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.let { tv_receipt_instruction_1.text = it }

            SpannableString(getString(R.string.lbl_deposit_receipt_instruction_2)).apply {
                setSpan(BulletSpan(20, ContextCompat.getColor(requireContext(), R.color.fs_white_80)),
                    0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.let { tv_receipt_instruction_2.text = it }

            SpannableString(getString(R.string.lbl_deposit_receipt_instruction_3)).apply {
                setSpan(BulletSpan(20, ContextCompat.getColor(requireContext(), R.color.fs_white_80)),
                    0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.let { tv_receipt_instruction_3.text = it }

            val consent = getString(R.string.lbl_deposit_sg_consent)
            // Singapore currency gets the terms-of-use label and any other currency the T&C label;
            // the clickable range uses the same arithmetic as the help link.
            val link = if (viewModel.getCurrencyCode() == CurrencyType.TYPE_SINGAPORE.code)
                getString(R.string.lbl_terms_of_use) else
                getString(R.string.lbl_tnc)

            SpannableString("$consent $link").apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        viewModel.logEvent(AnalyticsEvent.FUNDS_DEPOSIT_TERMS_CLICK)
                        // context!! throws if the fragment is no longer attached when the link is
                        // clicked.
                        Navigator.openUrl(context!!, viewModel.getTermsOfUseUrl())
                    }
                }, consent.length + 1, consent.length + link.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.let {
                tv_tnc.text = it
                tv_tnc.movementMethod = LinkMovementMethod.getInstance()
            }

            cl_upload.setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.FUNDS_DEPOSIT_UPLOAD_RECEIPT_CLICK)

                showPhotoSourceDialog()
            }

            context?.run {
                // The hint text comes from the view model, and this step is skipped when there is
                // no context.
                et_deposit_amount.hint = viewModel.getAmountLabel(this);
            }

            btn_confirm.setOnClickListener {
                pulseView(btn_confirm)
                if (validateDeposit()) {
                    viewModel.logEvent(AnalyticsEvent.FUNDS_DEPOSIT_CONFIRM_CLICK)
                    viewModel.submitDeposit(et_deposit_amount.text.toString().toDouble(),
                        status, docDeposit.receiptId!!, account!!.bank!!.name!!)
                }
            }
        } else {
            // Without transfer permission, only the dashboard button and the info banner with the
            // e-sign label appear; the button switches the hall to the dashboard tab.
            btn_dashboard?.visibility = View.VISIBLE
            cl_deposit?.visibility = View.GONE

            fl_info?.visibility = View.VISIBLE
            tv_info?.text = getString(R.string.lbl_eSign_Agreement)

            btn_dashboard?.setOnClickListener {
                hallCallback?.selectTab(HallTab.TAB_DASHBOARD)
            }
        }
    }

    /**
     * Validates input before deposit.
     */
    private fun validateDeposit(): Boolean {
        if (!dataLoaded) {
            showMessage(getString(R.string.msg_general_error))
            return false
        }

        var valid = true

        et_deposit_amount.apply {
            // For example, "abc" parses to null and "0" is not positive, so both set an inline
            // field error, while "12.5" passes.
            val amount = text.toString().toDoubleOrNull()
            if (amount == null || amount <= 0) {
                setError(getString(R.string.msg_deposit_amount_invalid))
                valid = false
            }
        }

        // Later checks run only while everything so far is valid, so at most one message is shown
        // per attempt.
        if (valid && docDeposit.receiptId == null) {
            showMessage(getString(R.string.msg_deposit_receipt_empty))
            valid = false
        }

        if (valid && account == null) {
            showMessage(getString(R.string.msg_general_error))
            valid = false
        }

        return valid
    }

    /**
     * Launches gallery picker.
     */
    private fun launchGalleryPicker() {
        // Picks from external images only; the chooser is created with an empty title.
        Intent(ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"

            startActivityForResult(Intent.createChooser(this, ""), REQUEST_GALLERY)
        }
    }

    /**
     * Launches camera.
     */
    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no file can be created, the camera is never launched. Otherwise the path is stored
        // first, because onActivityResult ignores the camera's result intent and uploads from this
        // path.
        val photoFile: File? = AppUtils.createImageFile(context)

        photoFile?.let { file ->
            docDeposit.filePath = file.absolutePath
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(requireContext(), PROVIDER_AUTHORITY, file)
            )

            startActivityForResult(intent, REQUEST_CAMERA)
        }
    }

    // -------------------------------------------------------------------------------
    // CONTROLLER
    // -------------------------------------------------------------------------------

    /**
     * Resets deposit form.
     */
    private fun resetForm() {
        // Clears the amount and the receipt id, so the next submit needs a new upload, and
        // restores the empty preview; the chosen account and payment type stay as they are.
        et_deposit_amount.setText("")
        docDeposit.receiptId = null
        docDeposit.setDirty(false)
        updateReceiptPreview()
    }

    /**
     * Setup account radios.
     */
    private fun setupAccountRadios() {
        // Pairs radios[i] with accounts[i] and tags each radio with its index so the callback can
        // find the account; radios must hold at least accounts.size views. With two accounts the
        // tags are 0 and 1, picking the second sets account to accounts[1], and accounts[0] is the
        // default.
        val list = ArrayList<Pair<RadioButtonItemView, String>>()
        val count = accounts.size

        for (index in 0 until count) {
            radios[index].apply {
                tag = index
                list.add(Pair(this, accounts[index].bankAndNumber))
            }
        }

        // setup radios
        listHelper.setRadios(list) { radio ->
            account = accounts[radio.tag as Int]
        }

        if (accounts.isNotEmpty()) {
            account = accounts[0]
        }
    }

    private fun showMinimumAmount() {
        val message = tv_info
        // Copied into a local so the null check holds; when the view is gone, the banner is not
        // updated.
        if (message != null) {
            val template = getString(R.string.lbl_deposit_minimum_amount_first_deposit)
            // Fills the template with the view model's formatted balance.
            message.text = String.format(template, viewModel.getFormattedBalance())
        }
    }

    private fun updateInfoVisibility() {
        // A zero or negative balance keeps the banner visible; only a positive balance hides it.
        if (viewModel.getBalance() > 0) {
            fl_info?.visibility = View.GONE
        } else {
            fl_info?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the picked receipt, or the empty upload state when there is none.
     */
    private fun updateReceiptPreview(bitmap: Bitmap? = null) {
        // resetForm calls this without an argument to get the empty upload state.
        if (bitmap != null) {
            tv_uploaded?.visibility = View.VISIBLE
            tv_upload?.text = getString(R.string.lbl_receipt_upload_new_receipt)
            iv_upload?.setImageBitmap(bitmap)
        } else {
            tv_uploaded?.visibility = View.GONE
            tv_upload?.text = getString(R.string.btn_upload_receipt)
            iv_upload?.setImageResource(R.drawable.ic_upload)
        }
    }

    /**
     * Shows dialog for choose photo source.
     */
    private fun showPhotoSourceDialog() {
        // Index 0 launches the camera and index 1 the gallery, matching the item order; any other
        // index does nothing.
        val items = arrayOf(getString(R.string.lbl_photo_take), getString(R.string.lbl_photo_choose))

        showItemsDialog(items,
            DialogInterface.OnClickListener { _, which ->
                if (which == 0) {
                    launchCamera()
                } else if (which == 1) {
                    launchGalleryPicker()
                }
            })
    }

    //////////////////////
    // ACCOUNT HOLDER
    /////////////////////

    private inner class AccountAdapter : BaseListAdapter<BankAccount, AccountViewHolder>() {
        /**
         * Reads accounts directly, so the list must be followed by notifyDataSetChanged whenever
         * it changes, as onBaseData does.
         */
        override val contentCount: Int
            get() = accounts.size

        override fun getContentItem(position: Int): BankAccount {
            return accounts[position]
        }

        override fun createContentHolder(view: View): AccountViewHolder {
            return AccountViewHolder(view)
        }

        override val contentLayoutRes: Int
            get() = R.layout.item_account_list
    }

    private inner class AccountViewHolder(val view: View) : BaseViewHolder<BankAccount>(view) {
        private val radioButton: RadioButtonItemView = view.rbiv_account

        init {
            // Each new holder registers its radio, and the contains check keeps a radio from being
            // counted twice. Once the count reaches accounts.size, setupAccountRadios pairs them;
            // with three accounts, creating the third holder triggers it.
            if (!radios.contains(radioButton)) {
                radios.add(radioButton)

                if (radios.size == accounts.size) {
                    setupAccountRadios()
                }
            }
        }

        /**
         * Binding does nothing, because labels and selection come from setupAccountRadios.
         */
        override fun bind(item: BankAccount?) {}
    }

    // Holds the receipt's type, file name and preview callback, plus the path and server id that
    // are filled in as the upload proceeds.
    class UploadDocument(
        val type: DocType,
        val name: String,
        val updateUploadDoc: (Bitmap) -> Unit
    ) {
        var filePath: String? = null
        var receiptId: Long? = null

        fun setDirty(isDirty: Boolean) {
            // this has no impact in functionality
        }
    }

    enum class DocType(val label: String) {
        DOC_TYPE_RECEIPT("RECEIPT"),
        DOC_TYPE_BANK_STATEMENT("BANK_STATEMENT")
    }

    // status, the radio tags and the value passed to submitDeposit are all constants of this enum.
    enum class PaymentType(val label: String) {
        TYPE_INTERNET("Internet Banking"),
        TYPE_OVERSEA("Oversea Transfer")
    }

    companion object {
        /**
         * Takes no arguments, so the fragment is created without a bundle.
         */
        fun create(): DepositSgFragment = DepositSgFragment()
    }
}
