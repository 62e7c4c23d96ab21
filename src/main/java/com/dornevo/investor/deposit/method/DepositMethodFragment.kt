/*
 * Lets the user deposit either through FPX, with a chosen bank and amount, or manually. When the
 * view is ready, it asks the view model for the FPX bank list and the country config. Each result
 * comes back through onBaseData, which sets up the bank picker or refreshes the amount hint. The
 * FPX button checks the input and then starts FpxActivity with request code 1. The manual button
 * opens the manual deposit with request code 2, and onActivityResult branches on those two codes.
 * After a manual deposit it navigates through the host activity, which is held between onAttach
 * and onDetach only when it implements HallNavigator.
 */
package com.dornevo.investor.deposit.method

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.viewmodel.result.GetCountryConfigMyFragmentData as CountryConfigFailure
import com.dornevo.investor.viewmodel.result.Failure
import com.dornevo.investor.viewmodel.result.GetFpxSupportedBanksDepositMyFragmentData as FpxBankListResult
import com.dornevo.investor.model.BankInfo
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.funds.depositManually.DepositManuallyActivity
import com.dornevo.investor.nui.funds.fpx.FpxActivity
import com.dornevo.investor.nui.hall.HallNavigator
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.formatCurrencyValue as formatCurrency
import com.dornevo.investor.util.roundToTwoDecimals

class DepositMethodFragment : ViewModelFragment<Failure, DepositMethodViewModelFactory, DepositMethodViewModel>() {

    /**
     * Set only from the bank picker dialog and null until a bank is chosen; validateInput treats
     * null as a bank error, and the FPX button relies on it being set after validation.
     */
    private var selectedBank: BankInfo? = null

    /**
     * The host activity when it implements HallNavigator, otherwise null; cleared in onDetach so
     * no detached host is called, and every use goes through a safe call.
     */
    private var hostCallback: HallNavigator? = null

    companion object {

        fun newInstance(): DepositMethodFragment {
            return DepositMethodFragment()
        }
    }

    override fun getViewModelClass(): Class<DepositMethodViewModel> {
        return DepositMethodViewModel::class.java
    }

    override fun onBaseData(baseData: Failure) {
        // A null bank list leaves the bank field without a click listener, so no bank can be
        // picked.
        if (baseData is FpxBankListResult) {
            baseData.fpxBankList?.let {
                // A null bank name becomes an empty string rather than being dropped, so each
                // index in the array matches the same index in the bank list and which maps back
                // to the right BankInfo.
                val array = it.map { it.bankName ?: "" }.toTypedArray()
                view!!.findViewById<FSEditText>(ViewIds.et_bank).setOnClickListener { _view ->
                    this.showItemsDialog(array) { dialog, which ->
                        view!!.findViewById<FSEditText>(ViewIds.et_bank).setText(array[which])
                        selectedBank = it[which]
                    }
                }
            }
        } else if (baseData is CountryConfigFailure) {
            // Runs on success and on failure alike, since both arrive as CountryConfigFailure.
            updateAmountHint()
        }
    }

    override fun onViewReady() {
        // The two loads are independent, and each posts its own result type to onBaseData.
        viewModel.loadFpxBanks()
        viewModel.loadCountryConfig()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_deposit_my, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored for both request codes.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode) {
                // manual deposit
                2 -> {
                    // Missing data or a missing extra counts as success and goes home; a
                    // cancelled deposit stays on the funds tab.
                    val result = data?.getIntExtra(DepositManuallyActivity.extraResultKey, DepositManuallyActivity.resultSuccess)
                            ?: DepositManuallyActivity.resultSuccess
                    if (result == DepositManuallyActivity.resultSuccess) {
                        hostCallback?.navigateToHome()
                    } else if (result == DepositManuallyActivity.resultCancelled) {
                        hostCallback?.selectTab(HallTab.TAB_FUNDS)
                    }
                }
                // FPX deposit
                1 -> {
                    // Only a successful FPX result logs an event; every other result is ignored
                    // here.
                    when(data?.getIntExtra(FpxActivity.extraResult, FpxActivity.resultCancelled) ?: FpxActivity.resultCancelled) {
                        FpxActivity.resultSuccess -> {
                            val bundle = Bundle()
                            // The event carries the user's country code and a success status.
                            bundle.putString(getString(R.string.country_code_platform_code), viewModel.getCountryInfo().code)
                            bundle.putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                            viewModel.logEvent(AnalyticsEvent.INV_DEPOSIT_EVENT, bundle)
                        }
                    }
                }
            }
        }
    }



    /**
     * Private
     */

    private fun validateInput(): Boolean {
        // The amount is only checked when a bank is selected, so at most one field shows an error:
        // with no bank and the amount "abc", only the bank error appears.
        var isValid = true
        if (selectedBank == null) {
            view!!.findViewById<FSEditText>(ViewIds.et_bank).error = getString(R.string.msg_fpx_bank_invalid)
            isValid = false
        }
        // Text that is not a number becomes null, and the null is passed to isAmountValid for
        // judging.
        val amount = view!!.findViewById<FSEditText>(ViewIds.et_deposit_amount).text.toString().toDoubleOrNull()
        if (isValid && !viewModel.isAmountValid(amount)) {
            view!!.findViewById<FSEditText>(ViewIds.et_deposit_amount).error = getString(R.string.msg_deposit_amount_invalid)
            isValid = false
        }

        return isValid
    }

    private fun updateAmountHint() {
        // The hint shows the minimum amount for an account that is not yet active and the maximum
        // amount otherwise, formatted for the user's country.
        view!!.findViewById<FSEditText>(ViewIds.et_deposit_amount).hint = String.format(getString(R.string.ph_fpx_amount), formatCurrency(viewModel.getDefaultDepositAmount(), viewModel.getCountryInfo()))
    }

    /**
     * Set up buttons on click listener and focus
     */
    private fun setupButtons() {
        // Makes the FPX label focusable, including in touch mode, and moves focus to it.
        view!!.findViewById<FSTextView>(ViewIds.tv_deposit_fpx)?.isFocusable = true
        view!!.findViewById<FSTextView>(ViewIds.tv_deposit_fpx)?.isFocusableInTouchMode = true
        view!!.findViewById<FSTextView>(ViewIds.tv_deposit_fpx)?.requestFocus()

        view!!.findViewById<FSButton>(ViewIds.btn_deposit_fpx).setOnClickListener {
            if (validateInput()) {
                // Parses the amount again after validation and rounds it to two decimals before
                // passing it on.
                val amount = view!!.findViewById<FSEditText>(ViewIds.et_deposit_amount).text.toString().toDouble().roundToTwoDecimals()
                val isNotActiveAccount = viewModel.isNotActiveAccount()
                // selectedBank is set once validateInput passes, and its bankCode is forced to be
                // non-null.
                val intent = FpxActivity.createIntent(requireActivity(), selectedBank!!.bankCode!!, amount, isNotActiveAccount)
                // Request code 1 is matched by the FPX branch of onActivityResult.
                startActivityForResult(intent, 1)
            }
        }

        view!!.findViewById<FSButton>(ViewIds.btn_deposit_manual).setOnClickListener {
            // Request code 2 is matched by the manual deposit branch of onActivityResult.
            Navigator.openDepositManually(this, 2)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement HallNavigator leaves hostCallback null, so navigation
        // after a deposit is skipped.
        if(context is HallNavigator){
            hostCallback = context as HallNavigator
        }
    }

    override fun onDetach() {
        super.onDetach()
        hostCallback = null
    }

}
