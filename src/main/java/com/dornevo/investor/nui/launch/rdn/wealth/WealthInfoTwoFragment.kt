/*
 * Runs the second page of a wealth-information form. It shows only the sections that apply, fills
 * them from one RdnWealthInfo object, turns some fields into pick-lists, validates what the user
 * entered and asks the view model to save it. onViewCreated picks the visible sections from
 * view-model status checks and the form's isFrom flags, then calls loadSaValues. onBaseData reads
 * those visibilities when the values arrive and attaches choosers only to visible sections. The
 * continue button runs validateInput, which copies trimmed field text into the form object before
 * saving. A save result is logged in onBaseData, which then moves on through the host's listener,
 * and in isCustomHandled, which logs it as an error.
 */
package com.dornevo.investor.nui.launch.rdn.wealth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.EmploymentType
import com.dornevo.investor.model.RdnWealthInfo
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.GetSAValuesRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.InputValidator

/**
 * The base class supplies viewModel and hands results to the two overrides below, onBaseData and
 * isCustomHandled. All form state lives in the object returned by getFormData, not in fields of
 * this fragment.
 */
class WealthInfoTwoFragment :
    ViewModelFragment<RdnFragmentData, RdnWealthInfoViewModelFactory, RdnWealthInfoViewModel>() {

    /**
     * Set in onAttach only when the host implements RdnNavigationListener, and cleared in
     * onDetach. While it is null, the safe call in onBaseData skips navigation without an error.
     */
    private var navigationListener: RdnNavigationListener? = null

    companion object {
        /**
         * Takes no arguments and puts nothing in a bundle. Everything the page shows comes from
         * the view model through getFormData.
         */
        fun newInstance(): WealthInfoTwoFragment {
            return WealthInfoTwoFragment()
        }
    }

    /**
     * Names the view model class this fragment works with through the inherited viewModel
     * property.
     */
    override fun getViewModelClass() = RdnWealthInfoViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener is accepted, but the page then never
        // advances after a save.
        if (context is RdnNavigationListener) {
            navigationListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rdn_wealth_info_two, container, false)
    }

    /**
     * The order of steps matters here. Section visibility must be settled before loadSaValues is
     * called at the end, because onBaseData and validateInput decide what to do by reading these
     * visibilities later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_wealth)
        requireView().findViewById<FSTextView>(ViewIds.tv_top_title).let {
            it.text = getString(R.string.lbl_rdn_wealth_info_title)
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_top_content).let {
            it.text = getString(R.string.lbl_rdn_wealth_info_desc)
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_continue).let {
            it.text = getString(R.string.btn_continue)
        }

        // default set gone
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_employment).visibility =
            View.GONE
        // Both work sections start hidden, and at most the branches below reveal them. If both
        // checks were true, both sections would show, but onBaseData and validateInput use
        // else-if, so only employment would get choosers and validation.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_business).visibility =
            View.GONE
        if (viewModel.isStatusOutsideFiveToSeven(getFormData())) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_employment).visibility =
                View.VISIBLE
            // The fields are filled from the form object, so coming back to this page shows the
            // values saved earlier in this fragment's form data.
            requireView().findViewById<FSEditText>(ViewIds.et_employment_company_name).setText(
                getFormData().rdnEmploymentCompanyName)
            requireView().findViewById<FSEditText>(ViewIds.et_employment_industry).setText(
                getFormData().rdnEmploymentIndustry)
            requireView().findViewById<FSEditText>(ViewIds.et_employment_title).setText(
                getFormData().rdnEmploymentTitle)
            requireView().findViewById<FSEditText>(ViewIds.et_employment_period).setText(
                getFormData().rdnEmploymentPeriod)
            requireView().findViewById<FSEditText>(ViewIds.et_employment_annual_income).setText(
                getFormData().rdnEmploymentAnnualIncome)

            // This nested check only swaps hints to wording about a previous employer. The same
            // fields are used and they write the same rdnEmployment properties.
            if (viewModel.isStatusEightToTen(getFormData())) {
                requireView().findViewById<FSEditText>(ViewIds.et_employment_company_name).let {
                    it.setHint(getString(R.string.lbl_rdn_previous_employer_name))
                }
                requireView().findViewById<FSEditText>(ViewIds.et_employment_industry).let {
                    it.setHint(getString(R.string.lbl_rdn_previous_employment_industry))
                }
                requireView().findViewById<FSEditText>(ViewIds.et_employment_title).let {
                    it.setHint(getString(R.string.lbl_rdn_previous_employment_title))
                }
                requireView().findViewById<FSEditText>(ViewIds.et_employment_period).let {
                    it.setHint(getString(R.string.lbl_rdn_previous_employment_period))
                }
                requireView().findViewById<FSEditText>(ViewIds.et_employment_annual_income).let {
                    it.setHint(R.string.lbl_rdn_previous_employment_annual_income)
                }
            }

        }

        // This condition is checked apart from the employment one above and does not nest inside
        // it. Business fields are filled from their own rdnBusiness properties.
        if (viewModel.isStatusFive(getFormData())) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_business).visibility = View.VISIBLE
            requireView().findViewById<FSEditText>(ViewIds.et_business_name).setText(getFormData().rdnBusinessCompanyName)
            requireView().findViewById<FSEditText>(ViewIds.et_business_industry).setText(getFormData().rdnBusinessIndustry)
            requireView().findViewById<FSEditText>(ViewIds.et_business_title).setText(getFormData().rdnBusinessTitle)
            requireView().findViewById<FSEditText>(ViewIds.et_business_annual_profit).setText(getFormData().rdnBusinessAnnualProfit)
            requireView().findViewById<FSEditText>(ViewIds.et_business_annual_revenue).setText(getFormData().rdnBusinessAnnualRevenue)
        }

        // isFromInheritance is nullable, and comparing with true treats null as not selected. Unlike
        // employment and business, these sections are not set GONE first, so they keep their
        // inflated visibility when the flag is not true.
        if (getFormData().isFromInheritance == true) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_inheritance).visibility = View.VISIBLE
            requireView().findViewById<FSEditText>(ViewIds.et_inheritance_lineage).setText(getFormData().inheritanceLineage)
            requireView().findViewById<FSEditText>(ViewIds.et_inheritance_amount).setText(getFormData().inheritanceAmount)
        }

        // The four isFrom flags are checked one by one, so any mix of the inheritance, gift, asset
        // and other sections can be shown together.
        if (getFormData().isFromGift == true) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_gift).visibility = View.VISIBLE
            requireView().findViewById<FSEditText>(ViewIds.et_gift_name).setText(getFormData().giftGiver)
            requireView().findViewById<FSEditText>(ViewIds.et_gift_reason).setText(getFormData().giftReason)
            requireView().findViewById<FSEditText>(ViewIds.et_gift_amount).setText(getFormData().giftAmount)
        }

        if (getFormData().isFromAsset == true) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_asset).visibility = View.VISIBLE
            requireView().findViewById<FSEditText>(ViewIds.et_sale_description).setText(getFormData().assetDesc)
            requireView().findViewById<FSEditText>(ViewIds.et_sale_amount).setText(getFormData().assetValue)
        }

        if (getFormData().isFromOthers == true) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_other).visibility = View.VISIBLE
            requireView().findViewById<FSEditText>(ViewIds.et_other_description).setText(getFormData().othersDesc)
            requireView().findViewById<FSEditText>(ViewIds.et_other_amount).setText(getFormData().othersValue)
        }

        // A tap logs the click and hides the keyboard before validation. A save starts only when
        // every visible field passes. Nothing else happens here: the result arrives later through
        // onBaseData or isCustomHandled.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_WEALTH_INFO_TWO_CONTINUE_CLICK)
            it.hideKeyboard()
            if (validateInput()) {
                viewModel.saveRdnWealthInfo(getFormData(), false)
            }
        }
        // Called last, so that when values come back, the visibility checks in onBaseData see the
        // sections already set up above.
        viewModel.loadSaValues()
    }

    /**
     * Handles two kinds of result. Values for the pick-lists turn visible fields into choosers. A
     * save result logs success and advances the flow. Any other RdnFragmentData subtype is ignored
     * here.
     */
    override fun onBaseData(baseData: RdnFragmentData) {
        // Choosers go only to sections that are visible at the moment this result arrives. A
        // section hidden now keeps plain text fields, even if it is shown later.
        if (baseData is GetSAValuesRdnFragmentData) {
            if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_employment).visibility == View.VISIBLE) {
                // The field becomes a chooser only when these values arrive. If saValues or
                // the list is null, the field keeps its inflated behaviour and can be typed into.
                baseData.saValues?.employmentPeriodsList?.let { employmentList ->
                    requireView().findViewById<FSEditText>(ViewIds.et_employment_period).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    // The label array matches the list position by position, so the dialog index
                    // maps straight back to the item. For example, with three periods labelled A,
                    // B and C, tapping B gives which = 1, and employmentList[1] is the item with
                    // label B.
                    val employmentStringList = Array(employmentList.size) { "" }
                    for (index in employmentList.indices) {
                        employmentStringList[index] = employmentList[index].label
                    }
                    // Picking an item writes the label to both the field and the form object at
                    // once. validateInput later reads the field text again and stores the trimmed
                    // version over it.
                    requireView().findViewById<FSEditText>(ViewIds.et_employment_period).setOnClickListener {
                        showItemsDialog(employmentStringList) { _, which ->
                            val selectedItem = employmentList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_employment_period).setText(
                                selectedItem.label)
                            getFormData().rdnEmploymentPeriod = selectedItem.label
                        }
                    }
                }

                // The same jobLevelsList feeds this employment title chooser and the business
                // title chooser below. Only one of them is set up, because of the else-if on
                // section visibility.
                baseData.saValues?.jobLevelsList?.let { jobList ->
                    requireView().findViewById<FSEditText>(ViewIds.et_employment_title).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    val jobStringList = Array(jobList.size) { "" }
                    for (index in jobList.indices) {
                        jobStringList[index] = jobList[index].label
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_employment_title).setOnClickListener {
                        showItemsDialog(jobStringList) { _, which ->
                            val selectedItem = jobList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_employment_title).setText(
                                selectedItem.label)
                            getFormData().rdnEmploymentTitle = selectedItem.label
                        }
                    }
                }

                // filter returns a list whenever incomeRanges is not null, even an empty one. The
                // chooser is then still attached and opens a dialog with no items. Only a null
                // incomeRanges leaves the field as typed text.
                val valueList = baseData.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_EMPLOYMENT }
                valueList?.let { incomeList ->
                    requireView().findViewById<FSEditText>(ViewIds.et_employment_annual_income).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    val incomeStringList = Array(incomeList.size) { "" }
                    for (index in incomeList.indices) {
                        // orEmpty turns a null name into an empty label in the dialog. The value
                        // stored on selection is selectedItem.name itself.
                        incomeStringList[index] = incomeList[index].name.orEmpty()
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_employment_annual_income).setOnClickListener {
                        showItemsDialog(incomeStringList) { _, which ->
                            val selectedItem = incomeList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_employment_annual_income).setText(
                                selectedItem.name)
                            getFormData().rdnEmploymentAnnualIncome = selectedItem.name
                        }
                    }
                }

                // Industries come straight from baseData.industries, not from saValues, so this
                // chooser can appear even when saValues is null.
                baseData.industries?.let { industryList ->
                    val industryStringList = Array(industryList.size) { "" }
                    for (index in industryList.indices) {
                        industryStringList[index] = industryList[index].name.orEmpty()
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_employment_industry).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    requireView().findViewById<FSEditText>(ViewIds.et_employment_industry).setOnClickListener {
                        showItemsDialog(industryStringList) { _, which ->
                            val selectedItem = industryList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_employment_industry).setText(
                                selectedItem.name)
                            getFormData().rdnEmploymentIndustry = selectedItem.name
                        }
                    }
                }
            } else if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_business).visibility == View.VISIBLE) {

                // This branch runs only when the employment section is not visible. It sets up
                // choosers for the business title, income and industry fields.
                baseData.saValues?.jobLevelsList?.let { jobList ->
                    requireView().findViewById<FSEditText>(ViewIds.et_business_title).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    val jobStringList = Array(jobList.size) { "" }
                    for (index in jobList.indices) {
                        jobStringList[index] = jobList[index].label
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_business_title).setOnClickListener {
                        showItemsDialog(jobStringList) { _, which ->
                            val selectedItem = jobList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_business_title).setText(
                                selectedItem.label)
                            getFormData().rdnBusinessTitle = selectedItem.label
                        }
                    }
                }

                // Only ranges marked TYPE_BUSINESS are kept. The one filtered list feeds both the
                // profit chooser and the revenue chooser, so both offer the same options.
                val valueList = baseData.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_BUSINESS }
                valueList?.let { incomeList ->
                    val incomeStringList = Array(incomeList.size) { "" }
                    for (index in incomeList.indices) {
                        incomeStringList[index] = incomeList[index].name.orEmpty()
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_business_annual_profit).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    // The profit and revenue choosers share incomeStringList and incomeList but
                    // write different form properties: rdnBusinessAnnualProfit here, and
                    // rdnBusinessAnnualRevenue below.
                    requireView().findViewById<FSEditText>(ViewIds.et_business_annual_profit).setOnClickListener {
                        showItemsDialog(incomeStringList) { _, which ->
                            val selectedItem = incomeList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_business_annual_profit).setText(
                                selectedItem.name)
                            getFormData().rdnBusinessAnnualProfit = selectedItem.name
                        }
                    }

                    requireView().findViewById<FSEditText>(ViewIds.et_business_annual_revenue).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    requireView().findViewById<FSEditText>(ViewIds.et_business_annual_revenue).setOnClickListener {
                        showItemsDialog(incomeStringList) { _, which ->
                            val selectedItem = incomeList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_business_annual_revenue).setText(
                                selectedItem.name)
                            getFormData().rdnBusinessAnnualRevenue = selectedItem.name
                        }
                    }
                }

                // Same industry list as the employment branch, here written to
                // rdnBusinessIndustry.
                baseData.industries?.let { industryList ->
                    val industryStringList = Array(industryList.size) { "" }
                    for (index in industryList.indices) {
                        industryStringList[index] = industryList[index].name.orEmpty()
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_business_industry).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    requireView().findViewById<FSEditText>(ViewIds.et_business_industry).setOnClickListener {
                        showItemsDialog(industryStringList) { _, which ->
                            val selectedItem = industryList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_business_industry).setText(
                                selectedItem.name)
                            getFormData().rdnBusinessIndustry = selectedItem.name
                        }
                    }
                }
            }

            // This check and the amount checks below stand apart from the employment/business
            // choice, so each visible optional section gets its own amount chooser.
            if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_inheritance).visibility == View.VISIBLE) {
                // One amountsList serves inheritance, gift, asset and other. Each section builds
                // its own label array, and a pick changes only its own form property.
                baseData.saValues?.amountsList?.let { amountList ->
                    requireView().findViewById<FSEditText>(ViewIds.et_inheritance_amount).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    val incomeStringList = Array(amountList.size) { "" }
                    for (index in amountList.indices) {
                        incomeStringList[index] = amountList[index].label
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_inheritance_amount).setOnClickListener {
                        showItemsDialog(incomeStringList) { _, which ->
                            val selectedItem = amountList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_inheritance_amount).setText(
                                selectedItem.label)
                            getFormData().inheritanceAmount = selectedItem.label
                        }
                    }
                }
            }

            if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_gift).visibility == View.VISIBLE) {
                baseData.saValues?.amountsList?.let { amountList ->
                    requireView().findViewById<FSEditText>(ViewIds.et_gift_amount).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    val incomeStringList = Array(amountList.size) { "" }
                    for (index in amountList.indices) {
                        incomeStringList[index] = amountList[index].label
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_gift_amount).setOnClickListener {
                        showItemsDialog(incomeStringList) { _, which ->
                            val selectedItem = amountList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_gift_amount).setText(
                                selectedItem.label)
                            getFormData().giftAmount = selectedItem.label
                        }
                    }
                }
            }

            if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_asset).visibility == View.VISIBLE) {
                // The asset section's amount lives in assetValue. Its description field stays free
                // text with no chooser.
                baseData.saValues?.amountsList?.let { amountList ->
                    requireView().findViewById<FSEditText>(ViewIds.et_sale_amount).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    val incomeStringList = Array(amountList.size) { "" }
                    for (index in amountList.indices) {
                        incomeStringList[index] = amountList[index].label
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_sale_amount).setOnClickListener {
                        showItemsDialog(incomeStringList) { _, which ->
                            val selectedItem = amountList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_sale_amount).setText(
                                selectedItem.label)
                            getFormData().assetValue = selectedItem.label
                        }
                    }
                }
            }

            if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_other).visibility == View.VISIBLE) {
                // Last of the four amount choosers. A pick stores the label in othersValue.
                baseData.saValues?.amountsList?.let { amountList ->
                    requireView().findViewById<FSEditText>(ViewIds.et_other_amount).setTextConfig(
                        FSEditText.ConfigType.CONFIG_CHOOSE)
                    val incomeStringList = Array(amountList.size) { "" }
                    for (index in amountList.indices) {
                        incomeStringList[index] = amountList[index].label
                    }
                    requireView().findViewById<FSEditText>(ViewIds.et_other_amount).setOnClickListener {
                        showItemsDialog(incomeStringList) { _, which ->
                            val selectedItem = amountList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_other_amount).setText(
                                selectedItem.label)
                            getFormData().othersValue = selectedItem.label
                        }
                    }
                }
            }
        } else if (baseData is SaveRdnFragmentData) {
            // A save result reaching this method is logged as a success, with the SA code and
            // status stored under keys read from string resources. Only after that is onNext
            // called, through the nullable listener.
            viewModel.logEvent(AnalyticsEvent.SA_RDN_WEALTH_SUBMIT_EVENT, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getSaInfo().code)
                putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
            })
            navigationListener?.onNext()
        }
    }

    /**
     * Every SaveRdnFragmentData passed in is logged here as an error, whatever else is true. The
     * method then returns the base class's answer, so this override only adds logging and changes
     * nothing about how the result is handled.
     */
    override fun isCustomHandled(baseData: RdnFragmentData): Boolean {
        if (baseData is SaveRdnFragmentData) {
            // A ResultException gets its text from the host activity's getErrorMessage. The
            // unchecked cast needs the fragment to be attached to a BaseActivity.
            val errorMessage = if (baseData.error is ResultException) {
                (activity as BaseActivity<*, *, *>).getErrorMessage(baseData.error as ResultException)
            } else {
                // Other errors use their message, and an empty string is used when either the
                // error or its message is null, so the bundle always has a value for that key.
                baseData.error?.message ?: ""
            }
            viewModel.logEvent(AnalyticsEvent.SA_RDN_WEALTH_SUBMIT_EVENT, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getSaInfo().code)
                putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
                putString(getString(R.string.backend_error_message), errorMessage)
            })
        }
        return super.isCustomHandled(baseData)
    }

    /**
     * Checks the visible sections in a fixed order: employment or business, then inheritance,
     * gift, asset and other. It stops at the first invalid field, sets its error and returns
     * false. Fields checked before that have already been copied into the form object. For
     * example, a valid company name with an empty industry stores the name, flags the industry and
     * returns false.
     */
    private fun validateInput(): Boolean {
        if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_employment).visibility == View.VISIBLE) {
            // The company name, industry and title are checked only when each field is itself
            // visible. Period and annual income below have no such check and are always required
            // while the section shows.
            if (requireView().findViewById<FSEditText>(ViewIds.et_employment_company_name).visibility == View.VISIBLE) {
                val inputEmploymentCompanyName = requireView().findViewById<FSEditText>(ViewIds.et_employment_company_name).text.toString().trim()
                if (!InputValidator.isValid(inputEmploymentCompanyName)) {
                    (requireView().findViewById<FSEditText>(ViewIds.et_employment_company_name)).error = getString(R.string.msg_general_empty_invalid)
                    return false
                } else {
                    getFormData().rdnEmploymentCompanyName = inputEmploymentCompanyName
                }
            }
            if (requireView().findViewById<FSEditText>(ViewIds.et_employment_industry).visibility == View.VISIBLE) {
                val inputEmploymentIndustry = requireView().findViewById<FSEditText>(ViewIds.et_employment_industry).text.toString().trim()
                if (!InputValidator.isValid(inputEmploymentIndustry)) {
                    (requireView().findViewById<FSEditText>(ViewIds.et_employment_industry)).error = getString(R.string.msg_general_empty_invalid)
                    return false
                } else {
                    getFormData().rdnEmploymentIndustry = inputEmploymentIndustry
                }
            }
            if (requireView().findViewById<FSEditText>(ViewIds.et_employment_title).visibility == View.VISIBLE) {
                val inputEmploymentTitle = requireView().findViewById<FSEditText>(ViewIds.et_employment_title).text.toString().trim()
                if (!InputValidator.isValid(inputEmploymentTitle)) {
                    (requireView().findViewById<FSEditText>(ViewIds.et_employment_title)).error = getString(R.string.msg_general_empty_invalid)
                    return false
                } else {
                    getFormData().rdnEmploymentTitle = inputEmploymentTitle
                }
            }
            // This reads the field text, not rdnEmploymentPeriod. A value picked in the chooser
            // counts because the chooser also put it into the field.
            val inputEmploymentPeriod = requireView().findViewById<FSEditText>(ViewIds.et_employment_period).text.toString().trim()
            if (!InputValidator.isValid(inputEmploymentPeriod)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_employment_period)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().rdnEmploymentPeriod = inputEmploymentPeriod
            }

            val inputEmploymentAnnualIncome = requireView().findViewById<FSEditText>(ViewIds.et_employment_annual_income).text.toString().trim()
            if (!InputValidator.isValid(inputEmploymentAnnualIncome)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_employment_annual_income)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().rdnEmploymentAnnualIncome = inputEmploymentAnnualIncome
            }
        } else if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_business).visibility == View.VISIBLE) {
            // The variables reuse employment names, but every value here goes into the rdnBusiness
            // properties.
            val inputEmploymentCompanyName = requireView().findViewById<FSEditText>(ViewIds.et_business_name).text.toString().trim()
            if (!InputValidator.isValid(inputEmploymentCompanyName)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_business_name)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().rdnBusinessCompanyName = inputEmploymentCompanyName
            }
            val inputEmploymentIndustry = requireView().findViewById<FSEditText>(ViewIds.et_business_industry).text.toString().trim()
            if (!InputValidator.isValid(inputEmploymentIndustry)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_business_industry)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().rdnBusinessIndustry = inputEmploymentIndustry
            }

            val inputEmploymentTitle = requireView().findViewById<FSEditText>(ViewIds.et_business_title).text.toString().trim()
            if (!InputValidator.isValid(inputEmploymentTitle)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_business_title)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().rdnBusinessTitle = inputEmploymentTitle
            }

            // Profit and revenue are checked and stored on their own, even though their choosers
            // draw from the same list.
            val inputEmploymentAnnualIncome = requireView().findViewById<FSEditText>(ViewIds.et_business_annual_profit).text.toString().trim()
            if (!InputValidator.isValid(inputEmploymentAnnualIncome)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_business_annual_profit)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().rdnBusinessAnnualProfit = inputEmploymentAnnualIncome
            }

            val inputEmploymentAnnualRevenue = requireView().findViewById<FSEditText>(ViewIds.et_business_annual_revenue).text.toString().trim()
            if (!InputValidator.isValid(inputEmploymentAnnualRevenue)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_business_annual_revenue)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().rdnBusinessAnnualRevenue = inputEmploymentAnnualRevenue
            }
        }

        // The optional sections are validated whenever they are visible, on top of whichever work
        // section was checked above.
        if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_inheritance).visibility == View.VISIBLE) {
            val inputInheritanceRelation = requireView().findViewById<FSEditText>(ViewIds.et_inheritance_lineage).text.toString().trim()
            if (!InputValidator.isValid(inputInheritanceRelation)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_inheritance_lineage)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().inheritanceLineage = inputInheritanceRelation
            }

            val inputInheritanceFund = requireView().findViewById<FSEditText>(ViewIds.et_inheritance_amount).text.toString().trim()
            if (!InputValidator.isValid(inputInheritanceFund)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_inheritance_amount)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().inheritanceAmount = inputInheritanceFund
            }
        }

        // All three gift fields are required once the section shows.
        if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_gift).visibility == View.VISIBLE) {
            val inputGiftName = requireView().findViewById<FSEditText>(ViewIds.et_gift_name).text.toString().trim()
            if (!InputValidator.isValid(inputGiftName)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_gift_name)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().giftGiver = inputGiftName
            }

            val inputGiftReason = requireView().findViewById<FSEditText>(ViewIds.et_gift_reason).text.toString().trim()
            if (!InputValidator.isValid(inputGiftReason)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_gift_reason)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().giftReason = inputGiftReason
            }

            val inputGiftAmount = requireView().findViewById<FSEditText>(ViewIds.et_gift_amount).text.toString().trim()
            if (!InputValidator.isValid(inputGiftAmount)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_gift_amount)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().giftAmount = inputGiftAmount
            }
        }

        // Both asset fields are required once the section shows, and they are stored as assetDesc
        // and assetValue.
        if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_asset).visibility == View.VISIBLE) {
            val inputAssetDesc = requireView().findViewById<FSEditText>(ViewIds.et_sale_description).text.toString().trim()
            if (!InputValidator.isValid(inputAssetDesc)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_sale_description)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().assetDesc = inputAssetDesc
            }

            val inputAssetValue = requireView().findViewById<FSEditText>(ViewIds.et_sale_amount).text.toString().trim()
            if (!InputValidator.isValid(inputAssetValue)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_sale_amount)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().assetValue = inputAssetValue
            }
        }

        // Last check. The other section needs both a description and an amount.
        if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_other).visibility == View.VISIBLE) {
            val inputOtherDesc = requireView().findViewById<FSEditText>(ViewIds.et_other_description).text.toString().trim()
            if (!InputValidator.isValid(inputOtherDesc)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_other_description)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().othersDesc = inputOtherDesc
            }

            val inputOtherValue = requireView().findViewById<FSEditText>(ViewIds.et_other_amount).text.toString().trim()
            if (!InputValidator.isValid(inputOtherValue)) {
                (requireView().findViewById<FSEditText>(ViewIds.et_other_amount)).error = getString(R.string.msg_general_empty_invalid)
                return false
            } else {
                getFormData().othersValue = inputOtherValue
            }
        }

        // Reached only when every visible required field passed, so by this point each of them has
        // been written into the form object.
        return true
    }

    /**
     * Dropping the host reference here stops a detached fragment from calling onNext on an
     * activity it no longer belongs to.
     */
    override fun onDetach() {
        super.onDetach()
        navigationListener = null
    }

    /**
     * The view model is asked only once for each fragment instance, on the first getFormData call,
     * which is in onViewCreated. Every later call returns that same reference, so choosers,
     * validation and the save all work on one object.
     */
    private val formDataLazy: RdnWealthInfo by lazy {
        return@lazy viewModel.getRdnWealthInfo()
    }

    /**
     * Every read and write of form state in this class goes through this method, so they all share
     * the one object held by formDataLazy.
     */
    private fun getFormData(): RdnWealthInfo {
        return formDataLazy
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
