/*
 * Shows the user's auto-allocation settings as a list, with a header of account-wide options and
 * an empty-state footer, and routes taps to the add, edit and exposure screens through Navigator
 * while logging analytics events. The view model's results arrive in onDataReady. A list result
 * replaces the shared allocations list that the adapter reads. A user-entity result re-runs the
 * account check. updateAccountDisabledState either shows a panel explaining why the account is
 * disabled or hides it and requests allocations, so in this screen allocations are loaded only
 * from that check. The refreshRequired flag stops onResume from running the check while a
 * user-entity refresh started by the MyInfo result is still pending.
 */
package com.dornevo.investor.nui.setting.aa

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.setting.aa.data.AllAutoAllocationActivityData
import com.dornevo.investor.nui.setting.aa.data.ResultData
import com.dornevo.investor.nui.setting.aa.data.UserEntityFragmentData
import com.dornevo.investor.nui.view.AaAmountSettingsView
import com.dornevo.investor.nui.view.FSTextView
import kotlinx.android.synthetic.main.activity_auto_allocation.*
import java.util.Locale

class AutoAllocationActivity : BaseActivity<ResultData, AutoAllocationViewModelFactory, AutoAllocationViewModel>() {
    override fun showHomeAsUp(): Boolean {
        return true
    }

    override val viewModelClass: Class<AutoAllocationViewModel> get() {
        return AutoAllocationViewModel::class.java
    }

    override val toolbarTitle: String get() {
        return getTitle().toString()
    }

    /**
     * Set to true when the MyInfo screen returns and a user-entity refresh starts, and cleared
     * when UserEntityFragmentData arrives. onActivityResult runs before onResume, so the flag is
     * already set when onResume checks it, and the account check waits for fresh user data.
     */
    private var refreshRequired: Boolean = false
    /**
     * Backing list that the adapter reads directly. onDataReady replaces its contents and then
     * notifies the adapter, so the list and the adapter stay in step.
     */
    private val allocations: MutableList<LoanTypeSettings> = ArrayList()
    private val adapter = AllocationAdapter()

    /**
     * Always has a header row. It adds the empty-state footer only while allocations is empty, so
     * an empty list shows the header and the footer only.
     */
    private inner class AllocationAdapter : BaseListAdapter<LoanTypeSettings, AllocationViewHolder>() {
        override val hasHeader: Boolean get() {
            return true
        }

        override val contentLayoutRes: Int get() {
            return R.layout.item_auto_allocation_list
        }

        override val headerLayoutRes: Int get() {
            return R.layout.item_auto_allocation_privilege
        }

        override val footerLayoutRes: Int get() {
            return R.layout.item_auto_allocation_empty_state
        }

        override val hasFooter: Boolean get() {
            return allocations.size == 0
        }

        override val contentCount: Int get() {
            return allocations.size
        }

        override fun getContentItem(position: Int): LoanTypeSettings {
            return allocations[position]
        }

        // Reads the view model again on every bind, so the adapter.notifyDataSetChanged() call
        // after REQUEST_CODE_EB refreshes these header labels.
        override fun onHeaderBound(itemView: View) {
            itemView.findViewById<ConstraintLayout>(ViewIds.cl_exhaust_balance).setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.AA_EXHAUST_BALANCE_CLICK)
                Navigator.openEb(this@AutoAllocationActivity, REQUEST_CODE_EB)
            }
            itemView.findViewById<FSTextView>(ViewIds.tv_exhaust_balance).text = if (viewModel.isAutoAllocationEnabled) getString(R.string.lbl_on) else getString(R.string.lbl_off)
            if (viewModel.canAutoAllocate) {
                itemView.findViewById<ConstraintLayout>(ViewIds.cl_max_industry_exposure).visibility = View.VISIBLE
                // A null limit reads "Off". Any other value is shown as its toInt() result
                // followed by a percent sign.
                itemView.findViewById<FSTextView>(ViewIds.tv_max_industry_exposure).text = if (viewModel.amountLimit == null) getString(R.string.lbl_off) else "${viewModel.amountLimit?.toInt()}%"
                itemView.findViewById<ConstraintLayout>(ViewIds.cl_max_industry_exposure).setOnClickListener {
                    viewModel.logEvent(AnalyticsEvent.AA_MAX_INDUSTRY_EXPOSURE_CLICK)
                    // The industry and borrower exposure screens reuse REQUEST_CODE_EB, so their
                    // results take the same header-refresh path in onActivityResult.
                    Navigator.openIndustryExposure(this@AutoAllocationActivity,REQUEST_CODE_EB)
                }
            } else {
                itemView.findViewById<ConstraintLayout>(ViewIds.cl_max_industry_exposure).visibility = View.GONE
            }
            itemView.findViewById<ConstraintLayout>(ViewIds.cl_max_borrower_exposure).visibility = View.VISIBLE
            itemView.findViewById<FSTextView>(ViewIds.tv_max_borrower_exposure).text = if (viewModel.availableAmount == null) getString(R.string.lbl_off) else "${viewModel.availableAmount?.toInt()}%"
            itemView.findViewById<ConstraintLayout>(ViewIds.cl_max_borrower_exposure).setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.AA_MAX_BORROWER_EXPOSURE_CLICK)
                Navigator.openBorrowerExposure(this@AutoAllocationActivity,REQUEST_CODE_EB)
            }
            itemView.findViewById<FSTextView>(ViewIds.tv_max_borrower_exposure_title).text = getString(viewModel.maxExposureLabelRes)
            // This header action logs AA_ADD_CLICK with the region code and opens an empty add
            // form, the same as openAllocationForm() with no argument.
            itemView.findViewById<FSTextView>(ViewIds.tv_create).setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.AA_ADD_CLICK,Bundle().apply {
                    putString(getString(R.string.country_code_platform_code),viewModel.regionType.code)
                })
                Navigator.openAddAutoAllocation(this@AutoAllocationActivity)
            }
        }

        override fun createContentHolder(itemView: View): AllocationViewHolder {
            return AllocationViewHolder(itemView)
        }

    }

    inner class AllocationViewHolder(val view: View) : BaseViewHolder<LoanTypeSettings>(view) {

        private val statusView = view.findViewById<FSTextView>(ViewIds.tv_status)
        private val loanTypeView = view.findViewById<FSTextView>(ViewIds.tv_loan_type)
        private val industryTitleView = view.findViewById<FSTextView>(ViewIds.tv_industry_title)
        private val industryView = view.findViewById<FSTextView>(ViewIds.tv_industry)
        private val interestView = view.findViewById<FSTextView>(ViewIds.tv_interest)
        private val tenorTitleView = view.findViewById<FSTextView>(ViewIds.tv_tenor_title)
        private val tenorView = view.findViewById<FSTextView>(ViewIds.tv_tenor)
        private val topLayout = view.findViewById<ConstraintLayout>(ViewIds.cl_top)
        private val goldTierGroup = view.findViewById<Group>(ViewIds.group_gold_tier)
        private val companyAgeTV = view.findViewById<FSTextView>(ViewIds.tv_company_age)
        private val cbsRatingTV = view.findViewById<FSTextView>(ViewIds.tv_cbs_rating)
        private val amountSettingsView = view.findViewById<AaAmountSettingsView>(ViewIds.amountSettingsView)

        /**
         * A null item leaves the row's views as they were, so a recycled row keeps the values of
         * its previous item.
         */
        override fun bind(data: LoanTypeSettings?) {
            data?.let {
                statusView.setActivationStatus(it.enabled, this@AutoAllocationActivity)

                val loanType = LoanType.fromCode(
                    it.loanTypeId?.toInt(), viewModel.regionType
                )
                loanTypeView.text = loanType.getDisplayName(
                    this@AutoAllocationActivity, viewModel.regionType
                )
                // An empty industries list means none are opted out, so the row reads "All".
                // Otherwise it shows the opted-out count, for example 3 industries shows "3".
                if (it.industries.isEmpty()) {
                    industryTitleView.text = getString(R.string.lbl_industry)
                    industryView.text = getString(R.string.lbl_all)
                } else {
                    industryTitleView.text = getString(R.string.lbl_opt_out_industry)
                    industryView.text = it.industries.size.toString()
                }

                // Indonesia formats the rates with an Indonesian-language locale instead of the
                // device default. For example, rates of 8.5 and 12 are written with two decimals
                // each. A null rate passed to %.2f is printed as "null".
                val local: Locale = if (viewModel.regionType == CurrencyType.TYPE_INDONESIA) Locale("id", "IN") else Locale.getDefault()
                interestView.text = String.format(
                    local, "%.2f%% - %.2f%%", it.minimumInterestRate?.toDouble(), it.maximumInterestRate?.toDouble()
                )
                tenorTitleView.text = String.format(
                    getString(R.string.lbl_aa_tenor), it.tenorType.getLabel(this@AutoAllocationActivity)
                )
                // Tenors are stored in days and converted to the unit of tenorType, which also
                // supplies the unit name used in the title.
                tenorView.text = String.format(
                    "%d - %d", it.tenorType.fromDays(it.minimumTenor), it.tenorType.fromDays(
                        it.maximumTenor
                    )
                )
                // Tapping the top of the row opens the form in edit mode with this row's settings.
                topLayout.setOnClickListener { view: View ->
                    openAllocationForm(data)
                }

                if (viewModel.canAutoAllocate) {
                    goldTierGroup.visibility = View.VISIBLE
                    // The plural label is used only when the whole number of years is above 1. For
                    // example, 30 months gives 2 and "years", while 18 months gives 1 and "year".
                    // A null vintage counts as 0 for the label, but the text shows "-".
                    val year = if ((it.vintageInMonths ?: 0)/12 > 1) getString(R.string.lbl_years) else getString(R.string.lbl_year)
                    companyAgeTV.text = if (it.vintageInMonths == null) "-" else String.format("%d %s", it.vintageInMonths!! / 12, year)
                    cbsRatingTV.text = it.cbsRating ?: "-"
                } else {
                    goldTierGroup.visibility = View.GONE
                }

                // Bind the amount settings
                amountSettingsView.bindAmountRanges(it.amountSettings, viewModel.regionType)
            }
        }

    }

    override val layoutId: Int get() {
        return R.layout.activity_auto_allocation
    }

    /**
     * Deep links are handled before the title is chosen. updateToolbar runs after the title is set
     * because toolbarTitle reads getTitle().
     */
    override fun initViews(savedInstanceState: Bundle?) {
        handleIntentData()
        if(viewModel.regionType == CurrencyType.TYPE_INDONESIA) {
            title = getString(R.string.lbl_aa_planned_funding)
        } else {
            title = getString(R.string.lbl_aa_auto_allocation)
        }
        updateToolbar()

        btn_create.setOnClickListener {
            openAllocationForm()
        }

    }

    /**
     * While the account is processing, shows the disabled panel with the reasons that apply.
     * Otherwise it hides the panel and the MyInfo button and requests the allocation list.
     */
    private fun updateAccountDisabledState() {
        if (viewModel.isProcessing) {
            i_account_disabled.visibility = View.VISIBLE
            // A verified account that is still processing gets a message with a tappable contact
            // link instead of the MyInfo prompt and the other reasons.
            if (viewModel.isAccountVerified) {
                i_account_disabled.findViewById<FSTextView>(ViewIds.lbl_account_disabled_reason3).visibility = View.VISIBLE
                val actionName = getString(R.string.lbl_contact_us_here)
                val description = getString(R.string.lbl_aa_reverificationDescription_passport_expired)
                val spannableString = SpannableString("$description $actionName")
                val span = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        viewModel.openContactUs()
                    }
                }
                // The span covers only the action name, which starts after the description and one
                // space. For example, a 40-character description and a 15-character action give a
                // span from 41 to 56. LinkMovementMethod is needed for the span to receive taps.
                spannableString.setSpan(span, description.length + 1, description.length + actionName.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                i_account_disabled.findViewById<FSTextView>(ViewIds.lbl_account_disabled_reason3).text = spannableString
                i_account_disabled.findViewById<FSTextView>(ViewIds.lbl_account_disabled_reason3).movementMethod = LinkMovementMethod.getInstance()
            } else {
                i_account_disabled.findViewById<FSTextView>(ViewIds.lbl_account_disabled_reason3).visibility = View.GONE
                // The MyInfo prompt and button appear only when an auto-allocation config exists.
                // Reasons 1 and 2 are shown separately for a user who is not an investor and for a
                // user who has not accepted the terms.
                if (viewModel.hasAutoAllocationConfig) {
                    i_account_disabled.findViewById<FSTextView>(ViewIds.lbl_account_disabled_myinfo).visibility = View.VISIBLE
                    btn_update_myinfo.visibility = View.VISIBLE
                    btn_update_myinfo.setOnClickListener{
                        Navigator.openUpdateMyInfoForResult(this@AutoAllocationActivity, dueToAutoAllocationFailed = true)
                    }
                } else {
                    i_account_disabled.findViewById<FSTextView>(ViewIds.lbl_account_disabled_myinfo).visibility = View.GONE
                    btn_update_myinfo.visibility = View.GONE
                }
                i_account_disabled.findViewById<FSTextView>(ViewIds.lbl_account_disabled_reason1).visibility = if(!viewModel.isInvestor) View.VISIBLE else View.GONE
                i_account_disabled.findViewById<FSTextView>(ViewIds.lbl_account_disabled_reason2).visibility = if(!viewModel.isTermsAccepted) View.VISIBLE else View.GONE
            }
        } else {
            i_account_disabled.visibility = View.GONE
            btn_update_myinfo.visibility = View.GONE
            // The list arrives later as AllAutoAllocationActivityData in onDataReady.
            viewModel.loadAutoAllocations()
        }
    }

    /**
     * resultCode is not checked for the two handled codes, so a cancelled screen triggers the same
     * refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_EB -> {
                adapter.notifyDataSetChanged()
            }
            REQUEST_CODE_MYINFO -> {
                // The flag is set before the refresh so the onResume that follows skips the
                // account check. onDataReady clears the flag and runs the check once the user
                // entity arrives.
                refreshRequired = true
                viewModel.refreshUserEntity()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, so a logged-in user's state is re-checked and
        // allocations reload each time. AA_VIEW is logged whether or not the user is logged in.
        if(viewModel.isLoggedIn && !refreshRequired) {
            updateAccountDisabledState()
        }

        viewModel.logEvent(AnalyticsEvent.AA_VIEW,Bundle().apply {
            putString(getString(R.string.country_code_platform_code),viewModel.regionType.code)
        })
    }

    override fun onDataReady(data: ResultData) {
        when (data) {
            is AllAutoAllocationActivityData -> {
                // A null list keeps the current allocations. An empty list clears them, which
                // shows the footer.
                data.list?.let { newList ->
                    allocations.clear()
                    allocations.addAll(newList)
                    rv_allocation_list.emptyView = cl_empty
                }

                // The adapter is attached only when the first data arrives. Later results only
                // notify it.
                if (rv_allocation_list.adapter == null) {
                    rv_allocation_list.adapter = adapter
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
            is UserEntityFragmentData -> {
                refreshRequired = false
                if (viewModel.isLoggedIn) {
                    updateAccountDisabledState()
                }
            }
        }
    }

    /**
     * A URI in the intent is acted on only when the user is not logged in: the view model gets the
     * link as a string and the intro screen opens. For a logged-in user the link is not handled
     * here.
     */
    private fun handleIntentData() {
        intent?.let {
            if (it.data != null) {
                if (it.data is Uri && !viewModel.isLoggedIn) {
                    viewModel.handleDeepLink((it.data as Uri).toString())
                    Navigator.openAaIntro(this)
                }
            }
        }
    }

    /**
     * setIntent makes the new intent the one that handleIntentData and later getIntent calls read.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentData()
    }

    /**
     * A null formData opens the add form and logs AA_ADD_CLICK. A non-null value opens the edit
     * form and logs AA_EDIT_CLICK. Both events carry the region code.
     */
    fun openAllocationForm(formData: LoanTypeSettings? = null) {
        viewModel.logEvent(if (formData == null) AnalyticsEvent.AA_ADD_CLICK  else AnalyticsEvent.AA_EDIT_CLICK,Bundle().apply {
            putString(getString(R.string.country_code_platform_code),viewModel.regionType.code)
        })
        Navigator.openAddAutoAllocation(this, formData)
    }

    /**
     * REQUEST_CODE_EB is shared by the exhaust-balance, industry-exposure and borrower-exposure
     * screens. REQUEST_CODE_MYINFO starts the user-entity refresh path.
     */
    companion object {
        const val REQUEST_CODE_EB = 19
        const val REQUEST_CODE_MYINFO = 20
    }
}
