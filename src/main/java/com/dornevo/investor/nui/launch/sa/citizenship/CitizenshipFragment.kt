/*
 * Collects the investor's citizenship details in a signup step, switching one text field between
 * ID-number entry and passport-number entry, with a date field paired to it. The view model
 * supplies the country, eligibility checks, any prefilled residency data and the shared info
 * object. setupMyInfoButton runs first and may copy prefilled values into that object, and
 * onViewCreated then picks the field mode from them. The identity field's tag ("nric" or
 * "passport") and the date field's visibility record that mode, and validateInput reads both to
 * decide which property each entered value goes to. A SaveSAFragmentData reaching isCustomHandled
 * is logged as a failure; one reaching onBaseData is logged as a success and advances the host.
 */
package com.dornevo.investor.nui.launch.sa.citizenship

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CitizenshipInfo
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.SAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.AppUtils
import com.dornevo.investor.util2.InputValidator
import com.dornevo.investor.util2.MaskingTransformationMethod

import kotlinx.android.synthetic.main.fragment_citizenship_info.view.*

import java.util.Locale

class CitizenshipFragment : ViewModelFragment<FragmentData, CitizenshipViewModelFactory, CitizenshipViewModel>() {

    /**
     * Set only when the host context implements SAListener and cleared on detach, so every call
     * through it is skipped otherwise.
     */
    private var listener: SAListener? = null
    /**
     * Resolved on first access and then cached, so all later reads and the writes in validateInput
     * and setupMyInfoButton act on that one instance, which is what saveCitizenshipInfo receives.
     */
    private val infoModelLazy: CitizenshipInfo by lazy { viewModel.citizenshipInfo }
    private val dateState = DateState()

    /**
     * Holds the date picker's starting date and whether the form is in passport mode, which here
     * only chooses the default year.
     */
    private class DateState {
        var passportMode: Boolean = false
        // Falls back to a default year until the user has picked a date
        var year: Int = 0
            get() = when (passportMode) {
                // Until a date is picked, the year stays 0, so the picker opens in 2020 in
                // passport mode and in 2016 otherwise.
                true -> if (field == 0) 2020 else field
                else -> if (field == 0) 2016 else field
            }
            set(value) {
                field = value
            }
        // Month and day start at 1 and are overwritten with the picker's own values after each
        // pick.
        var month: Int = 1
        var day: Int = 1
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SAListener) {
            this.listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_citizenship_info, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.SA_CITIZENSHIP_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the branches below, because it can set infoModelLazy.pr and
        // identityNumber from residency details, and those branches read both.
        setupMyInfoButton()

        view.iv_top.setImageResource(R.drawable.ic_citizenship)
        view.tv_top_title.text = getString(R.string.lbl_sa_citizenship_title)
        view.tv_top_content.text = getString(R.string.lbl_sa_citizen_description)

        view.tv_continue.text = getString(R.string.btn_continue)
        // Masks how the identity number is displayed; the text read back in validateInput is what
        // was typed.
        view.et_ic.transformationMethod = MaskingTransformationMethod()

        if (viewModel.isEligibleForSingapore()) {
            view.siv_pr.visibility = View.VISIBLE
            // The left choice means permanent resident: picking it switches to ID-number mode, and
            // picking right switches to passport mode. A null pr shows right as selected.
            view.siv_pr.bind(
                    text = getString(R.string.ph_citizenship_singapore_pr),
                    left = getString(R.string.btn_yes),
                    right = getString(R.string.btn_no),
                    selectedLeft = infoModelLazy.pr ?: false
            ) { flag ->
                applyPassportMode(flag)
            }

            when (infoModelLazy.pr == true) {
                true -> {
                    view.et_ic.setText(infoModelLazy.identityNumber)
                    view.et_date.visibility = View.GONE
                }
                else -> {
                    if (infoModelLazy.pr == false) {
                        // Prefilled residency data exists but passport number or expiry is
                        // missing, so the field asks for a FIN and the date stays hidden, with its
                        // hint still set in case it is shown later.
                        val dataMissing = viewModel.residencyInfo != null && (infoModelLazy.passportNumber == null || infoModelLazy.passportExpiry == null)
                        when (dataMissing) {
                            true -> {
                                view.et_date.visibility = View.GONE
                                view.et_ic.hint = getString(R.string.ph_citizenship_fin_number)
                                view.et_ic.tag = "nric"
                                view.et_date.hint = getIssueDateHint()
                                dateState.passportMode = false
                                view.et_ic.setText(infoModelLazy.identityNumber)
                            }
                            else -> {
                                // Passport mode, with both stored values restored into the fields.
                                applyPassportMode(false)
                                view.et_ic.setText(infoModelLazy.passportNumber)
                                view.et_date.setText(infoModelLazy.passportExpiry)
                            }
                        }
                    } else {
                        // If isLeftSelected returns false, applyPassportMode(false) below makes
                        // the date field visible again, so this only holds in ID-number mode.
                        view.et_date.visibility = View.GONE
                        applyPassportMode(view.siv_pr.isLeftSelected())
                    }
                }
            }
        } else {
            view.siv_pr.visibility = View.GONE
            // Outside the eligible case there is no selector, so the mode comes from whether
            // citizenship matches the country, and then from whether residency data lacks passport
            // details.
            when (viewModel.isCitizenshipMatching()) {
                true -> {
                    view.et_date.visibility = View.GONE
                    view.et_ic.hint = getNricHint()
                    view.et_ic.tag = "nric"
                    dateState.passportMode = false
                    view.et_ic.setText(infoModelLazy.identityNumber)
                }
                else -> {
                    when (viewModel.residencyInfo != null && (infoModelLazy.passportNumber == null || infoModelLazy.passportExpiry == null)) {
                        true -> {
                            view.et_date.visibility = View.GONE
                            view.et_ic.hint = getString(R.string.ph_citizenship_fin_number)
                            view.et_ic.tag = "nric"
                            view.et_date.hint = getIssueDateHint()
                            dateState.passportMode = false
                            view.et_ic.setText(infoModelLazy.identityNumber)
                        }
                        else -> {
                            view.et_date.visibility = View.VISIBLE
                            view.et_ic.hint = getString(R.string.ph_citizenship_passport_number)
                            view.et_ic.tag = "passport"
                            view.et_date.hint = getString(R.string.ph_citizenship_passport_expiry_date)
                            dateState.passportMode = true
                            view.et_ic.setText(infoModelLazy.passportNumber)
                            view.et_date.setText(infoModelLazy.passportExpiry)
                        }
                    }
                }
            }
        }

        view.et_date.setOnClickListener {
            // The picker opens at the last picked date, or at the defaults from DateState, and
            // each pick is stored back so reopening starts there.
            DatePickerDialog(context!!, DatePickerDialog.THEME_HOLO_DARK,
                    DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                        dateState.year = year
                        dateState.month = monthOfYear
                        dateState.day = dayOfMonth
                        val findDate = AppUtils.formatDateAlt(year, monthOfYear, dayOfMonth)
                        view.et_date.setText(findDate)
                    }, dateState.year, dateState.month, dateState.day).show()
        }

        view.cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_CITIZENSHIP_CONTINUE_CLICK)
            view.cl_continue.hideKeyboard()
            // Nothing is saved unless every check passes; validateInput has already written the
            // accepted values into infoModelLazy.
            if (validateInput()) {
                viewModel.saveCitizenshipInfo(infoModelLazy)
            }
        }
    }

    /**
     * True means permanent resident, which gives ID-number mode with the date hidden; false gives
     * passport mode with the expiry date shown. The tag set here later steers validateInput.
     */
    private fun applyPassportMode(pr: Boolean) {
        if (pr) {
            dateState.passportMode = false
            requireView().et_ic.hint = getNricHint()
            requireView().et_ic.tag = "nric"
            requireView().et_date.hint = getIssueDateHint()
            requireView().et_date.visibility = View.GONE
        } else {
            dateState.passportMode = true
            requireView().et_ic.hint = getString(R.string.ph_citizenship_passport_number)
            requireView().et_ic.tag = "passport"
            requireView().et_date.hint = getString(R.string.ph_citizenship_passport_expiry_date)
            requireView().et_date.visibility = View.VISIBLE
        }
    }

    /**
     * Indonesia gets its own string; every other country uses the general issue-date hint.
     */
    private fun getIssueDateHint(): String {
        return when (viewModel.countryType == CurrencyType.TYPE_INDONESIA) {
            true -> getString(R.string.ph_citizenship_nric_issue_date_in)
            else -> getString(R.string.ph_citizenship_nric_issue_date)
        }
    }

    private fun getNricHint(): String {
        return when (viewModel.countryType == CurrencyType.TYPE_INDONESIA) {
            true -> getString(R.string.ph_citizenship_nric_number_in)
            else -> getString(R.string.ph_citizenship_nric_number)
        }
    }

    /**
     * Runs its checks in order, and each later check runs only if all earlier ones passed, so at
     * most one field shows an error per tap. A passing check writes its value into infoModelLazy
     * right away, so a later failure can still leave earlier values changed.
     */
    private fun validateInput(): Boolean {
        var validData = true

        if (requireView().siv_pr.visibility == View.VISIBLE) {
            if (!requireView().siv_pr.isAnySelected()) {
                requireView().siv_pr.setError(getString(R.string.msg_selection_invalid))
                validData = false
            } else {
                // The selector result is stored as pr before the identity check, which reads pr.
                infoModelLazy.pr = requireView().siv_pr.isLeftSelected()
            }

        }

        if (validData) {
            // Uppercased with the default locale, so lowercase input is checked and stored
            // uppercase.
            val identityText = requireView().et_ic.text.toString().toUpperCase(Locale.getDefault())
            if (InputValidator.isValidInput(identityText)) {
                if (requireView().et_ic.tag == "passport") {
                    infoModelLazy.passportNumber = identityText
                } else {
                    // The citizenship code is passed only when it equals the country type's code,
                    // ignoring case (for example "sg" against "SG"); otherwise an empty string is
                    // passed.
                    val isNricValid = InputValidator.isValidIdNumber(identityText, when (infoModelLazy.citizenshipCountryCode.orEmpty().equals(viewModel.countryType.code, true)) {
                        true -> infoModelLazy.citizenshipCountryCode.orEmpty()
                        else -> ""
                    })
                    // The FIN and NRIC paths both end here, since both set the tag to "nric".
                    if (isNricValid) {
                        // The text is stored as identityNumber whatever pr is, including the FIN
                        // case where pr is false.
                        when (infoModelLazy.pr) {
                            null -> {
                                infoModelLazy.identityNumber = identityText
                            }
                            else -> {
                                if (infoModelLazy.pr!!) {
                                    infoModelLazy.identityNumber = identityText
                                } else {
                                    infoModelLazy.identityNumber = identityText
                                }
                            }
                        }
                    } else {
                        requireView().et_ic.setError(getString(R.string.msg_nric_error))
                        validData = false
                    }
                }
            } else {
                requireView().et_ic.setError(getString(R.string.msg_general_empty_invalid))
                validData = false
            }
        }

        if (validData) {
            // A hidden date field is skipped, so ID-number mode needs no date even though an
            // issue-date hint is set.
            if (requireView().et_date.visibility == View.VISIBLE) {
                val dateExpiry = requireView().et_date.text.toString()
                if (InputValidator.isValidInput(dateExpiry)) {
                    // For the date, true stores an issue date, while null or false stores a
                    // passport expiry.
                    when (infoModelLazy.pr) {
                        null -> {
                            infoModelLazy.passportExpiry = dateExpiry
                        }
                        else -> {
                            if (infoModelLazy.pr!!) {
                                infoModelLazy.identityIssueDate = dateExpiry
                            } else {
                                infoModelLazy.passportExpiry = dateExpiry
                            }
                        }
                    }
                } else {
                    requireView().et_date.setError(getString(R.string.msg_general_empty_invalid))
                    validData = false
                }
            }
        }

        // This field is shown only by setupMyInfoButton for non-residents with prefilled data, so
        // the check applies only in that case.
        if (validData && (requireView().et_pass_expiry_date.visibility == View.VISIBLE)) {
            val passExpiry = requireView().et_pass_expiry_date.text.toString()
            // An empty value passes; only a non-empty value that isValidPassExpiry rejects fails.
            // The dialog shows the expired message when isNotExpired returns false and the other
            // expiry message otherwise, and dismissing it opens the manual flow.
            if (InputValidator.isValidInput(passExpiry) && !InputValidator.isValidPassExpiry(passExpiry)) {
                validData = false
                showDialog("${getString(if (!InputValidator.isNotExpired(passExpiry, false)) R.string.lbl_citizenship_passExpiriedDateError else R.string.lbl_citizenship_passExpiryDateError)}",
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            listener?.openManual()
                        })
            }
        }
        return validData
    }

    override fun getViewModelClass(): Class<CitizenshipViewModel> {
        return CitizenshipViewModel::class.java
    }

    /**
     * Only logs the failure with the backend status and message; whether the data counts as
     * handled is left to the base class.
     */
    override fun isCustomHandled(baseData: FragmentData): Boolean {
        when (baseData) {
            is SaveSAFragmentData -> {
                val throwable = baseData.error
                // For ResultException the host activity turns the error into a message, which
                // assumes the activity is a BaseActivity; otherwise the throwable's own message is
                // used, and a null throwable gives an empty string.
                val errorMessage = if (throwable is BasicError) {
                    (activity as BaseActivity<*, *, *>).getErrorMessage(throwable)
                } else {
                    throwable?.message.orEmpty()
                }

                viewModel.logEvent(AnalyticsEvent.SA_PERSONAL_DETAILS_SUBMIT_EVENT, Bundle().apply {
                    putString(getString(R.string.country_code_platform_code), viewModel.countryType.code)
                    putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
                    putString(getString(R.string.backend_error_message), errorMessage)
                })
            }
        }
        return super.isCustomHandled(baseData)
    }

    /**
     * A successful save logs the success event and moves to the next step.
     */
    override fun onBaseData(baseData: FragmentData) {
        when (baseData) {
            is SaveSAFragmentData -> {
                viewModel.logEvent(AnalyticsEvent.SA_PERSONAL_DETAILS_SUBMIT_EVENT, Bundle().apply {
                    putString(getString(R.string.country_code_platform_code), viewModel.countryType.code)
                    putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                })
                listener?.onNext()
            }
        }
    }

    private fun setupMyInfoButton() {
        when (viewModel.countryType) {
            CurrencyType.TYPE_SINGAPORE -> {
                requireView().btn_my_info_action.visibility = View.VISIBLE
                val residencyInfo = viewModel.residencyInfo
                // With prefilled residency data the button offers the manual flow and the fields
                // take the prefilled values; without it the button offers the MyInfo flow instead.
                if (residencyInfo != null) {
                    requireView().btn_my_info_action.text = getString(R.string.btn_sa_fillManually)
                    requireView().btn_my_info_action.setOnClickListener {
                        listener?.openManualFlow()
                    }
                    residencyInfo.details?.let {
                        // String.toBoolean is true only for "true", in any case, so "Yes" or
                        // "false" give false, and a missing value gives null, which leaves the
                        // selector unanswered.
                        infoModelLazy.pr = it.citizenshipPermanentResident?.value?.toBoolean()
                        // Each prefilled field stays editable unless its isEditable flag is false;
                        // a missing flag counts as editable.
                        requireView().siv_pr.setItemsClickable(it.citizenshipPermanentResident?.isEditable ?: true)
                        infoModelLazy.identityNumber = it.icNumber?.value
                        requireView().et_ic.isEnabled = it.icNumber?.isEditable ?: true
                        if (viewModel.isEligibleForSingapore()) {
                            if (infoModelLazy.pr == true) {
                                dateState.passportMode = false
                                requireView().et_ic.hint = getNricHint()
                                requireView().et_ic.tag = "nric"
                                requireView().et_date.hint = getIssueDateHint()
                                requireView().et_date.visibility = View.GONE
                            } else if (infoModelLazy.pr == false) {
                                // For a non-resident, pass type and expiry are shown read-only
                                // from the prefilled pass data, which makes validateInput check
                                // the pass expiry.
                                requireView().et_pass_type.visibility = View.VISIBLE
                                requireView().et_pass_type.isEnabled = false
                                requireView().et_pass_type.setText(it.pass?.passTypeDescription.orEmpty())
                                requireView().et_pass_expiry_date.visibility = View.VISIBLE
                                requireView().et_pass_expiry_date.isEnabled = false
                                requireView().et_pass_expiry_date.setText(it.pass?.passExpiryDate.orEmpty())
                            }
                        }
                    }
                } else {
                    requireView().btn_my_info_action.text = getString(R.string.btn_sa_useMyInfo)
                    requireView().btn_my_info_action.setOnClickListener {
                        listener?.openMyInfo()
                    }
                }
            }
            else -> {
                // Only Singapore shows the button, so every other country has no MyInfo option and
                // no prefilled values.
                requireView().btn_my_info_action.visibility = View.GONE
            }
        }
    }

    companion object {
        fun newInstance(): CitizenshipFragment {
            return CitizenshipFragment()
        }
    }
}
