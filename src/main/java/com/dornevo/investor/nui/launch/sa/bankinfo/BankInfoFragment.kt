/*
 * Collects a user's bank account details on one sign-up step. onViewCreated fills the fields from
 * a BankInfo2 built once by the view model, wires the continue button and asks the view model to
 * load banks and currencies. Results come back through onBaseData: the bank and currency lists
 * become pick dialogs that write into the shared bankInfo, and a successful save is logged and
 * moves the host on through its listener. On continue, validateInputs copies typed values into
 * bankInfo and must pass before saveBankInfo runs, and a failed save is logged in isCustomHandled.
 */
package com.dornevo.investor.nui.launch.sa.bankinfo

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener as IRdnListener
import com.dornevo.investor.nui.launch.sa.SAListener as ISAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetBanksAndCurrenciesBankInfoFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.InputValidator
import kotlinx.android.synthetic.main.fragment_bank_info.*

class BankInfoFragment : ViewModelFragment<FragmentData, BankInfoViewModelFactory, BankInfoViewModel>() {

    // Hosting activity, either an ISAListener or an IRdnListener
    private var listener: Any? = null
    // Built on first use, after the view model exists, and kept for the life of the fragment
    // instance, so a re-created view is refilled from it and the dialogs, validation and save all
    // work on this one object.
    private val bankInfo by lazy { viewModel.createBankInfo() }

    override fun getViewModelClass(): Class<BankInfoViewModel> =
        BankInfoViewModel::class.java

    override fun isCustomHandled(baseData: FragmentData): Boolean {
        when (baseData) {
            is SaveSAFragmentData -> {
                // A ResultException is turned into text by the host activity; any other error uses
                // its own message, or an empty string when that is null.
                val errorMsg = when(baseData.error) {
                    is BasicError -> (activity as BaseActivity<*, *, *>).getErrorMessage(baseData.error!! as BasicError)
                    else -> baseData.error?.message ?: ""
                }
                // Event parameter keys come from string resources, and the status is the error
                // type, so this records a failed bank submit.
                val bundle = Bundle()
                bundle.putString(getString(R.string.country_code_platform_code), viewModel.getCountry().code)
                bundle.putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
                bundle.putString(getString(R.string.backend_error_message), errorMsg)
                viewModel.logEvent(AnalyticsEvent.SA_BANK_SUBMIT_EVENT, bundle)
            }
        }
        // The result always comes from the superclass, so this logging never changes how the data
        // is handled.
        return super.isCustomHandled(baseData)
    }

    override fun onBaseData(baseData: FragmentData) {
        when (baseData) {
            is GetBanksAndCurrenciesBankInfoFragmentData -> {
                // A null bank list leaves the bank field without a chooser.
                baseData.banks?.let { banks ->
                    et_bank.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                    // Null names become empty strings, so position i in the dialog always matches
                    // banks[i].
                    val bankNames = Array(banks.size) { i -> banks[i].name.orEmpty() }
                    et_bank.setOnClickListener({ _ ->
                        showItemsDialog(bankNames, DialogInterface.OnClickListener { dialog, which ->
                            val bank = banks[which]
                            // The tapped index picks the bank, and its name and id are written
                            // into bankInfo, which is what validation checks, not the field text.
                            et_bank.setText(bank.name)
                            bankInfo.bankName = bank.name
                            bankInfo.bankId = bank.id
                        })
                    })
                }
                baseData.currencies?.let { currencies ->
                    // Preselect the platform's currency only when none is chosen yet
                    var countryCode: String? = if (bankInfo.bankCurrency == null || bankInfo.bankCurrency!!.isEmpty()) {
                        viewModel.getCountryCode()
                    } else {
                        null
                    }
                    et_currency.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                    // If the user's platform code is "75" and the currency at index 2 reports that
                    // code, index 2 is preselected; if several match, the last one wins, because
                    // the loop keeps overwriting.
                    val currencyNames = Array(currencies.size) { "" }
                    for (i in currencies.indices) {
                        val currency = currencies[i]
                        currencyNames[i] = currency.getCurrencyName()
                        if (countryCode == currency.getCountryCode()) {
                            bankInfo.bankCurrency = currency.getCurrencyName()
                            bankInfo.bankCurrencyCode = currency.getCurrencyCode()
                            et_currency.setText(bankInfo.bankCurrency)
                        }
                    }
                    // A choice made in the dialog replaces any preselected currency in both the
                    // field and bankInfo.
                    et_currency.setOnClickListener({ _ ->
                        showItemsDialog(currencyNames, DialogInterface.OnClickListener { dialog, which ->
                            val currency = currencies[which]
                            et_currency.setText(currency.getCurrencyName())
                            bankInfo.bankCurrency = currency.getCurrencyName()
                            bankInfo.bankCurrencyCode = currency.getCurrencyCode()
                        })
                    })
                }
            }
            is SaveSAFragmentData -> {
                // The success status is logged with the same event as the failure path.
                val bundle = Bundle()
                bundle.putString(getString(R.string.country_code_platform_code), viewModel.getCountry().code)
                bundle.putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                viewModel.logEvent(AnalyticsEvent.SA_BANK_SUBMIT_EVENT, bundle)
                // The listener is copied to a local val so the when branches can smart-cast it; a
                // host that implements neither interface is not advanced.
                val listener = listener
                when(listener) {
                    is ISAListener -> listener.onNext()
                    is IRdnListener -> listener.onNext()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that implements both interfaces is stored through the ISAListener branch, which
        // is checked first.
        when(context) {
            is ISAListener -> listener = context
            is IRdnListener -> listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bank_info, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // The view event is logged on every resume, not just the first.
        viewModel.logEvent(AnalyticsEvent.SA_BANK_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iv_top.setImageResource(R.drawable.ic_bank)
        tv_top_title.setText(getString(R.string.lbl_sa_bank_title))
        tv_top_content.setText(getString(R.string.lbl_sa_bank_description))
        tv_continue.setText(getString(R.string.btn_continue))
        et_name.setText(bankInfo.bankAccountName)
        et_account.setText(bankInfo.bankAccountNumber)
        et_bank.setText(bankInfo.bankName)
        et_branch.setText(bankInfo.bankBranchName)
        et_currency.setText(bankInfo.bankCurrency)
        // The click is logged before validation, so a click that fails validation still counts,
        // and no save is requested in that case.
        cl_continue.setOnClickListener({ _ ->
            viewModel.logEvent(AnalyticsEvent.SA_BANK_CONTINUE_CLICK)
            cl_continue.hideKeyboard()
            if (validateInputs()) {
                viewModel.saveBankInfo(bankInfo)
            }
        })
        // Banks and currencies are reloaded each time the view is created.
        viewModel.loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The checks run in this order: name, account, bank, branch, then currency. Only the first
    // failing field gets an error, and earlier valid text has already been copied into bankInfo by
    // then. Bank and currency are judged by the ids and codes stored in bankInfo, which only the
    // dialogs or the preselection set.
    private fun validateInputs(): Boolean {
        var valid = true

        val name = et_name.getText().toString()
        if (InputValidator.isValid(name)) {
            bankInfo.bankAccountName = name
        } else {
            et_name.error = getString(R.string.msg_general_empty_invalid)
            valid = false
        }

        if (valid) {
            val account = et_account.getText().toString()
            if (InputValidator.isValid(account)) {
                bankInfo.bankAccountNumber = account
            } else {
                et_account.error = getString(R.string.msg_general_empty_invalid)
                valid = false
            }
        }

        if (valid) {
            if (bankInfo.bankId.isNullOrEmpty()) {
                et_bank.error = getString(R.string.msg_general_empty_invalid)
                valid = false
            }
        }

        if (valid) {
            val branch = et_branch.getText().toString()
            if (InputValidator.isValid(branch)) {
                bankInfo.bankBranchName = branch
            } else {
                et_branch.error = getString(R.string.msg_general_empty_invalid)
                valid = false
            }
        }

        if (valid) {
            if (bankInfo.bankCurrencyCode.isNullOrEmpty()) {
                et_currency.error = getString(R.string.msg_general_empty_invalid)
                valid = false
            }
        }

        return valid
    }

    companion object {
        /**
         * Returns a fresh fragment with no arguments.
         */
        fun create(): BankInfoFragment = BankInfoFragment()
    }
}
