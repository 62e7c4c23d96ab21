/*
 * Drives the screen that creates a new auto allocation setting or edits an existing one. initViews
 * asks the view model to load the per-loan-type configs, and onDataReady stores them before
 * loadAutoAllocation picks the working LoanTypeSettings and binds every section. Each editable
 * section opens a picker through Navigator with its own request code; onActivityResult writes the
 * returned value into autoAllocation and calls the matching bind method. The bind methods and
 * listeners all share the mutable autoAllocation, aaConfig and tenorType, so aaConfig must be set
 * before any bind call. Save and delete go through the view model, and their results come back to
 * onDataReady, which logs analytics and closes the screen.
 */
package com.dornevo.investor.nui.setting.addAA

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.AAConfig
import com.dornevo.investor.model.Country
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.DurationUnit
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.addAA.f.AddAAResult
import com.dornevo.investor.nui.setting.addAA.f.AutoAllocationDataResult
import com.dornevo.investor.nui.setting.addAA.f.DeleteAutoAllocationResult
import com.dornevo.investor.nui.setting.addAA.f.SaveAutoAllocationResult
import com.dornevo.investor.nui.view.AaAmountSettingsView
import com.dornevo.investor.util.createHyperLinkText as applyLink
import io.apptik.widget.MultiSlider
import kotlinx.android.synthetic.main.activity_add_auto_allocation.*
import java.util.Locale
import kotlin.math.ceil

/**
 * Add new or edit existing Auto Allocation Settings
 */
class AddAutoAllocationActivity :
    BaseActivity<AddAAResult, AddAutoAllocationViewModelFactory, AddAutoAllocationViewModel>() {

    override val layoutId get() = R.layout.activity_add_auto_allocation

    override val viewModelClass get() = AddAutoAllocationViewModel::class.java

    override fun initViews(savedInstanceState: Bundle?) {
        // Loading is only started here; the configs arrive later in onDataReady. Everything that
        // reads configMap or aaConfig is therefore bound from there, not from this method.
        viewModel.loadAutoAllocationConfigs()

        // The disclaimer block appears only for the Singapore region, and each of its two link
        // texts opens its own screen.
        if (viewModel.regionType == CurrencyType.TYPE_SINGAPORE) {
            cl_disclaimer.visibility = View.VISIBLE
            tv_disclaimer_sat.applyLink(
                getString(R.string.lbl_aa_disclaimer_2),
                getString(R.string.lbl_hyperlink_suitabilityAssesmentTest)
            ) {
                Navigator.openViewSat(this)
            }
            tv_disclaimer_rds.applyLink(
                getString(R.string.lbl_aa_disclaimer_3),
                getString(R.string.lbl_hyperlink_riskDisclosureStatement)
            ) {
                Navigator.openRda(this)
            }
        } else {
            cl_disclaimer.visibility = View.GONE
        }
    }

    /**
     * Keys are loan type ids as strings and are looked up with LoanType codes and loanTypeId.
     * Values may be null. It is assigned only in onDataReady, so reading it before the configs
     * arrive throws.
     */
    private lateinit var configMap: Map<String, AAConfig?>

    /**
     * Read from the EXTRA_NEW intent extra. It selects create or update on save, hides or shows
     * delete, and picks the analytics event.
     */
    private var isNewAllocation: Boolean = false

    /**
     * The single settings object that every listener mutates and that is sent to the view model on
     * save or delete.
     */
    private lateinit var autoAllocation: LoanTypeSettings

    /**
     * Passed to the amount picker as its bounds. It is set only when canAutoAllocate is true and
     * otherwise stays 0.
     */
    private var minimumAmount: Long = 0

    private var maximumAmount: Long = 0

    /**
     * The config for the currently selected loan type. It is replaced only when the loan type
     * picker returns a type that has a config.
     */
    private lateinit var aaConfig: AAConfig

    /**
     * Derived from aaConfig.tenorFormat in bindTenorRange. The tenor slider listener uses it to
     * convert slider positions back to days.
     */
    private lateinit var tenorType: DurationUnit

    /**
     * Empty means no loan type has been picked, and the amount editor refuses to open. A new
     * allocation keeps this empty until the loan type picker returns, even though autoAllocation
     * already carries the term loan id.
     */
    private var selectedLoanTypeId = ""

    override fun onDataReady(baseData: AddAAResult) {
        when (baseData) {
            is AutoAllocationDataResult -> {
                // Null data leaves the screen unbound.
                baseData.data?.let { aaConfigs ->
                    configMap = aaConfigs
                    loadAutoAllocation()
                }
            }
            is SaveAutoAllocationResult, is DeleteAutoAllocationResult -> {
                // Delete is checked first, so it wins over the new/save distinction.
                val eventAnalytics = when {
                    baseData is DeleteAutoAllocationResult -> AnalyticsEvent.AA_DELETE_CLICK
                    isNewAllocation -> AnalyticsEvent.AA_CREATE_NEW_CLICK
                    else -> AnalyticsEvent.AA_SAVE_CLICK
                }
                // The bundle always carries the region code and a status, and adds an error
                // message only when the result has an error.
                val bundleEvent = Bundle().apply {
                    putString(getString(R.string.country_code_platform_code), viewModel.regionType.code)
                    putString(getString(R.string.backend_status),
                        if (baseData.error != null) ResultType.TYPE_ERROR.value else ResultType.TYPE_SUCCESS.value)
                    if (baseData.error != null) {
                        putString(getString(R.string.backend_error_message), baseData.error?.message ?: "")
                    }
                }
                viewModel.logEvent(eventAnalytics, bundleEvent)
                // The screen closes after save or delete, whether the backend call succeeded or
                // failed.
                finish()
            }
            else -> {}
        }
    }

    private fun loadAutoAllocation() {
        val intent = intent
        isNewAllocation = intent.getBooleanExtra("EXTRA_NEW", false)
        if (isNewAllocation) {
            // A new allocation always starts on the region's term loan type. If the map has no
            // config for that type, the screen closes.
            val loanTypeId =
                LoanType.TYPE_TERM_LOAN.getCode(viewModel.regionType).toString()
            configMap[loanTypeId]?.let {
                aaConfig = it
                autoAllocation = LoanTypeSettings(loanTypeId, aaConfig)
            } ?: run {
                finish()
                // The return keeps the code below from reading the uninitialised lateinit aaConfig
                // and autoAllocation.
                return
            }
        } else {
            // A missing extra falls back to a default LoanTypeSettings. The config lookup below
            // then decides whether the screen stays open.
            autoAllocation = intent.getParcelableExtra("EXTRA_AUTO_ALLOCATION") ?: LoanTypeSettings()
            selectedLoanTypeId = autoAllocation.loanTypeId ?: ""
            val aaConfig = configMap[autoAllocation.loanTypeId]

            // When auto allocation is not allowed, the first amount setting's range is forced to
            // the config bounds. listOfNotNull drops a missing bound, so the range can hold 0, 1
            // or 2 values.
            if (!viewModel.canAutoAllocate) {
                if (autoAllocation.amountSettings.isNotEmpty()) {
                    (autoAllocation.amountSettings[0]).loanAmountRange = listOfNotNull(aaConfig?.amountSettings?.minimumAmount, aaConfig?.amountSettings?.maximumAmount)
                }
            }

            aaConfig?.let {
                this.aaConfig = it
            } ?: run {
                // An unknown loan type closes the screen, even though the amount range above may
                // already have been rewritten.
                finish()
                return
            }
        }
        tv_status.setActivationStatus(autoAllocation.enabled, this)

        // The switch is set before its listener is attached, so restoring the state does not log
        // an enable or disable event.
        s_enable.isChecked = autoAllocation.enabled
        s_enable.setOnCheckedChangeListener { _, isChecked ->
            autoAllocation.enabled = isChecked
            tv_status.setActivationStatus(isChecked, this)
            if (isChecked) {
                viewModel.logEvent(AnalyticsEvent.AA_ENABLED_CLICK, Bundle().apply {
                    putString(getString(R.string.country_code_platform_code), viewModel.regionType.code)
                })
            } else {
                viewModel.logEvent(AnalyticsEvent.AA_DISABLED_CLICK, Bundle().apply {
                    putString(getString(R.string.country_code_platform_code), viewModel.regionType.code)
                })
            }
        }

        initLoanType()
        cl_loan_type.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AA_EDIT_LOAN_TYPE_CLICK)
            // The result returns as request code 856. Every config key is converted with toInt, so
            // a non-numeric key throws here.
            Navigator.openSelectLoanType(
                this,
                856,
                configMap.keys.map { it.toInt() }.toIntArray(),
                LoanType.fromCode(autoAllocation.loanTypeId?.toInt(), viewModel.regionType)
            )
        }

        bindIndustry()
        cl_industry.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AA_EDIT_INDUSTRIES_CLICK)
            // The result returns as request code 854. The picker receives a fresh ArrayList copy
            // of the current opted-out industries.
            Navigator.openSelectIndustry(
                this,
                854,
                ArrayList(autoAllocation.industries)
            )
        }

        bindInterestRange()
        // Writes both thumbs as whole-number strings and reformats the label. For example, thumbs
        // at 8 and 15 are stored as "8" and "15" and shown as "8.00% - 15.00%". Indonesia formats
        // with the id locale and every other region with the device default locale.
        ms_interest.setOnThumbValueChangeListener(object : MultiSlider.OnThumbValueChangeListener {
            override fun onValueChanged(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, thumbIndex: Int, value: Int) {
                val interestMin = ms_interest.getThumb(0).value
                val interestMax = ms_interest.getThumb(1).value
                autoAllocation.minimumInterestRate = interestMin.toString()
                autoAllocation.maximumInterestRate = interestMax.toString()

                val locale = when {
                    viewModel.regionType == CurrencyType.TYPE_INDONESIA -> Locale("id", "IN")
                    else -> Locale.getDefault()
                }
                tv_interest.text = String.format(
                    locale,
                    "%.2f%% - %.2f%%",
                    autoAllocation.minimumInterestRate!!.toDouble(),
                    autoAllocation.maximumInterestRate!!.toDouble()
                )
            }
        })

        // Passing false keeps the stored tenor unless both of its ends are 0.
        bindTenorRange(false)
        // The CBS rating and company age filters are shown and wired only when auto allocation is
        // allowed.
        if (viewModel.canAutoAllocate) {
            group_cbs_rating.visibility = View.VISIBLE
            group_company_age.visibility = View.VISIBLE
            tv_cbs_rating.text = autoAllocation.cbsRating
            cl_company_age.setOnClickListener {
                // Opens with request code 864 and the current vintage in months.
                Navigator.openCompanyAgeExplained(
                    this,
                    864,
                    autoAllocation.vintageInMonths
                )
            }
            bindCompanyAge()
            cl_cbs_rating.setOnClickListener {
                // Opens with request code 857 and the current rating.
                Navigator.openCbsRatingExplained(
                    this,
                    857,
                    autoAllocation.cbsRating
                )
            }
            bindCbsRating()
        }

        // For a new allocation without auto allocation, the amount settings are replaced from the
        // config bounds.
        bindAmountSettings(isNewAllocation)
        btn_save.setOnClickListener {
            if (isNewAllocation) {
                // Creating requires at least one amount setting. Updating is sent without that
                // check and uses the id as a string.
                if (autoAllocation.amountSettings.isEmpty()) {
                    showToast(getString(R.string.msg_aa3_create_aa_setting_empty))
                } else {
                    // The saved name is the display name of the allocation's loan type.
                    autoAllocation.name = LoanType.fromCode(autoAllocation.loanTypeId?.toInt(), viewModel.regionType)
                        .getDisplayName(this, viewModel.regionType)
                    viewModel.createAutoAllocation(autoAllocation)
                }
            } else {
                viewModel.updateAutoAllocation(autoAllocation.id.toString(), autoAllocation)
            }
        }

        if (isNewAllocation) {
            // A new allocation has nothing to delete yet, so the row is hidden and its click
            // handler is cleared.
            cl_delete.visibility = View.GONE
            cl_delete.setOnClickListener(null)
        } else {
            cl_delete.visibility = View.VISIBLE
            cl_delete.setOnClickListener {
                // The positive button deletes, and the other closes the dialog. The delete result
                // comes back through onDataReady.
                showDialog(
                    getString(R.string.lbl_aa_delete_confirm),
                    DialogInterface.OnClickListener { _, _ ->
                        viewModel.deleteAutoAllocation(autoAllocation)
                    },
                    DismissOnClickListener
                )
            }
        }
    }

    private fun bindCompanyAge() {
        if (autoAllocation.vintageInMonths != null) {
            // Months become whole years by integer division. For example, 30 gives 2 with the
            // plural label, 18 gives 1, and 11 gives 0. Because 0 is not greater than 1, it also
            // uses the singular label.
            val selectedVintageInYears = (autoAllocation.vintageInMonths ?: 0) / 12
            val yearLabel = getString(
                if (selectedVintageInYears > 1) R.string.lbl_years else R.string.lbl_year
            )
            tv_company_age.text =
                String.format(
                    "%d %s",
                    selectedVintageInYears,
                    yearLabel
                )
        } else {
            // A null vintage means the filter is off.
            tv_company_age.setText(R.string.lbl_off)
        }
    }

    private fun bindCbsRating() {
        if (autoAllocation.cbsRating != null) {
            tv_cbs_rating.text = autoAllocation.cbsRating
        } else {
            // A null rating means the filter is off.
            tv_cbs_rating.setText(R.string.lbl_off)
        }
    }

    private fun bindTenorRange(forceReset: Boolean) {
        // The listener is detached first so that changing max and the thumb values below does not
        // fire Slider2TenorValueChangeListener and overwrite the stored tenor halfway through
        // binding. It is reattached at the end.
        ms_tenor.setOnThumbValueChangeListener(null)

        tenorType = DurationUnit.find(aaConfig.tenorFormat)

        // Slider positions are offsets from tenorMin in display units. For example, if the unit
        // values of tenorMin and tenorMax are 1 and 12, the slider runs up to 11, and a stored
        // tenor with unit value 6 sits at position 5.
        ms_tenor.max = tenorType.fromDays(aaConfig.tenorMax) - tenorType.fromDays(aaConfig.tenorMin)

        if (forceReset) {
            // A forced reset happens after a loan type change, so the old tenor range no longer
            // applies.
            autoAllocation.minimumTenor = aaConfig.tenorMin
            autoAllocation.maximumTenor = aaConfig.tenorMax
        } else {
            // Fall back to the configured range when no tenor was set before.
            if (autoAllocation.minimumTenor == 0 && autoAllocation.maximumTenor == 0) {
                autoAllocation.minimumTenor = aaConfig.tenorMin
                autoAllocation.maximumTenor = aaConfig.tenorMax
            }
        }

        val minTenor =
            tenorType.fromDays(autoAllocation.minimumTenor) - tenorType.fromDays(aaConfig.tenorMin)
        val maxTenor =
            tenorType.fromDays(autoAllocation.maximumTenor) - tenorType.fromDays(aaConfig.tenorMin)

        val loanType = LoanType.fromCode(autoAllocation.loanTypeId?.toInt(), viewModel.regionType)

        val labelResource = when {
            // For Indonesian invoice financing, only one thumb is used. It sets the maximum, and
            // the minimum is pinned to the config minimum.
            viewModel.regionType == CurrencyType.TYPE_INDONESIA
                && loanType == LoanType.TYPE_INVOICE_FINANCING -> {
                ms_tenor.setNumberOfThumbs(1)
                ms_tenor.getThumb(0).setValue(maxTenor)
                autoAllocation.minimumTenor = aaConfig.tenorMin
                R.string.lbl_aa_tenor_max
            }
            else -> {
                ms_tenor.setNumberOfThumbs(2)
                ms_tenor.getThumb(0).setValue(minTenor)
                ms_tenor.getThumb(1).setValue(maxTenor)
                R.string.lbl_aa_tenor
            }
        }
        tv_tenor_title.text =
            String.format(
                getString(labelResource),
                tenorType.getLabel(this)
            )

        when {
            viewModel.regionType == CurrencyType.TYPE_INDONESIA
                && loanType == LoanType.TYPE_INVOICE_FINANCING -> {
                // Single-thumb mode shows only the maximum, in display units.
                tv_tenor.text = String.format("%d", tenorType.fromDays(autoAllocation.maximumTenor))
            }
            else -> {
                // Adding the unit value of tenorMin back to each offset yields the stored tenor's
                // own unit values.
                tv_tenor.text = String.format(
                    "%d - %d",
                    minTenor + tenorType.fromDays(aaConfig.tenorMin),
                    maxTenor + tenorType.fromDays(aaConfig.tenorMin)
                )
            }
        }

        ms_tenor.setOnThumbValueChangeListener(Slider2TenorValueChangeListener())
    }

    private fun bindIndustry() {
        // industries holds the opted-out entries, so an empty list means all industries are
        // included.
        if (autoAllocation.industries.isEmpty()) {
            tv_industry_title.text = getString(R.string.lbl_industry)
            tv_industry.text = getString(R.string.lbl_all)
        } else {
            tv_industry_title.text = getString(R.string.lbl_opt_out_industry)
            // Shows the number of opted-out industries, not their names.
            tv_industry.text = autoAllocation.industries.size.toString()
        }
    }

    private fun initLoanType() {
        if (isNewAllocation) {
            tv_loan_type.text = getString(R.string.lbl_aa_selectOne)
        } else {
            bindLoanTypeLabel()
        }
    }

    private fun bindLoanTypeLabel() {
        // The label comes from loanTypeId through LoanType.fromCode. A non-numeric id throws in
        // toInt.
        tv_loan_type.text =
            LoanType.fromCode(autoAllocation.loanTypeId?.toInt(), viewModel.regionType).let {
                it.getDisplayName(this, viewModel.regionType)
            }
    }

    private fun bindInterestRange() {
        // The slider range is the config range truncated to whole numbers.
        ms_interest.max = aaConfig.interestMax.toInt()
        ms_interest.min = aaConfig.interestMin.toInt()

        // Stored rates are strings and are rounded up to the next whole number, so "7.25" becomes
        // 8 and is shown as "8.00%". A null rate falls back to the config bound.
        val interestMin = if (autoAllocation.minimumInterestRate == null) {
            aaConfig.interestMin
        } else {
            ceil(autoAllocation.minimumInterestRate!!.toDouble())
        }.toInt()
        val interestMax = if (autoAllocation.maximumInterestRate == null) {
            aaConfig.interestMax
        } else {
            ceil(autoAllocation.maximumInterestRate!!.toDouble())
        }.toInt()

        ms_interest.getThumb(0).setValue(interestMin)
        ms_interest.getThumb(1).setValue(interestMax)

        val locale = when {
            viewModel.regionType == CurrencyType.TYPE_INDONESIA -> Locale("id", "IN")
            else -> Locale.getDefault()
        }

        tv_interest.text = String.format(
            locale,
            "%.2f%% - %.2f%%",
            interestMin.toDouble(),
            interestMax.toDouble()
        )
    }

    /**
     * overrideSettings applies only when auto allocation is not allowed. It replaces the amount
     * settings with a single entry built from the config bounds.
     */
    private fun bindAmountSettings(overrideSettings: Boolean) {
        // With auto allocation allowed, the view shows editable ranges; otherwise it shows a
        // summary.
        if (viewModel.canAutoAllocate) {
            minimumAmount = aaConfig.amountSettings?.minimumAmount ?: 0
            maximumAmount = aaConfig.amountSettings?.maximumAmount ?: 0

            amountSettingsView.bindAmountRanges(
                amountSettingsList = autoAllocation.amountSettings,
                countryType = viewModel.regionType,
                editable = true
            )
        } else {
            if (overrideSettings) {
                autoAllocation.amountSettings = listOf(LoanTypeSettings.AmountSetting().apply {
                    loanAmountRange = listOfNotNull(aaConfig.amountSettings?.minimumAmount, aaConfig.amountSettings?.maximumAmount)
                })
            }
            amountSettingsView.bindSummary(
                amountSettingsList = autoAllocation.amountSettings,
                countryType = viewModel.regionType,
                editable = true
            )
        }
        amountSettingsView.setOnInteractListener(object : AaAmountSettingsView.AmountSettingsListener {
            override fun onEditClick() {
                viewModel.logEvent(AnalyticsEvent.AA_EDIT_AUTO_INVEST_EDIT_AMOUNT_RANGE_CLICK)
                // The amount picker opens with request code 855 only after a loan type has been
                // picked in this screen; otherwise a toast is shown.
                if (selectedLoanTypeId.isNotEmpty()) {
                    Navigator.openAmount(
                        this@AddAutoAllocationActivity,
                        855,
                        ArrayList(autoAllocation.amountSettings),
                        selectedLoanTypeId.toInt(),
                        minimumAmount,
                        maximumAmount,
                    )
                } else {
                    showToast(getString(R.string.msg_aa3_create_aa_type_empty))
                }
            }

            override fun onInfoClick() {
                viewModel.logEvent(AnalyticsEvent.AA_EDIT_AUTO_INVEST_AMOUNT_RANGE_CLICK)
                Navigator.openAARangeExplained(this@AddAutoAllocationActivity)
            }

        })
        // Save is enabled only when the first amount setting has both a minimum and a maximum. An
        // empty list disables it. This is re-evaluated on every bindAmountSettings call.
        btn_save.isEnabled = autoAllocation.amountSettings.firstOrNull()?.let {
            it.minimumAmount != null && it.maximumAmount != null
        } ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request codes match the ones passed to Navigator by the click handlers above.
        when (requestCode) {
            854 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns every option, and the unselected ones become opted-out
                    // industries. For example, 5 options with 2 unselected give a list of 2, the
                    // opt-out title and the count "2".
                    data?.getParcelableArrayListExtra<Country>("EXTRA_INDUSTRIES")?.let {
                        val list = ArrayList<LoanTypeSettings.Industry>()
                        it.forEach { selection ->
                            if (!selection.selected) {
                                list.add(LoanTypeSettings.Industry(selection.id))
                            }
                        }
                        autoAllocation.industries = list
                        bindIndustry()
                    }
                }
            }
            855 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra clears the amount settings, which disables save.
                    val amountSettings : ArrayList<LoanTypeSettings.AmountSetting> = data?.getParcelableArrayListExtra("EXTRA_AMOUNT_SETTINGS_LIST") ?: arrayListOf()
                    autoAllocation.amountSettings = amountSettings
                    bindAmountSettings(false)
                } else {
                    // Of all the known request codes, only this one forwards a non-OK result to
                    // super.
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            856 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selectedLoanType: String? = data?.getStringExtra("EXTRA_RESULT_LOAN_TYPE")
                    // The id is stored even when the type is unchanged, which unlocks amount
                    // editing. A null result resets it to empty.
                    selectedLoanTypeId = selectedLoanType ?: ""
                    // A null or unchanged type only refreshes the label and keeps every filter.
                    if (selectedLoanType == null || autoAllocation.loanTypeId == selectedLoanType) {
                        bindLoanTypeLabel()
                    } else {
                        autoAllocation.loanTypeId = selectedLoanType
                        // With no config for the new type, aaConfig keeps the previous type's
                        // config while loanTypeId changes.
                        configMap[selectedLoanType]?.let {
                            aaConfig = it
                        }

                        // Every loan-type-dependent filter is cleared before rebinding. aaConfig
                        // is already updated above, so each bind reads the new bounds.
                        autoAllocation.industries = listOf()
                        autoAllocation.amountSettings = listOf()
                        autoAllocation.minimumInterestRate = null
                        autoAllocation.maximumInterestRate = null

                        bindLoanTypeLabel()
                        bindInterestRange()
                        bindTenorRange(true)
                        bindIndustry()
                        bindAmountSettings(true)
                    }
                }
            }
            857 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null rating clears the filter, and the label then shows off.
                    autoAllocation.cbsRating = data?.getStringExtra("EXTRA_CBS_RATING")
                    bindCbsRating()
                }
            }
            864 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A non-numeric extra throws in toInt. A null extra turns the filter off.
                    autoAllocation.vintageInMonths =
                        data?.getStringExtra("EXTRA_COMPANY_AGE")?.toInt()
                    bindCompanyAge()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home-up counts as a cancel: it logs the event with the region code and closes the
            // screen.
            viewModel.logEvent(AnalyticsEvent.AA_CANCEL_CLICK, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.regionType.code)
            })
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, including each return from a picker.
        viewModel.logEvent(AnalyticsEvent.AA_EDIT_VIEW)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is logged after super, which may already have started closing the screen.
        viewModel.logEvent(AnalyticsEvent.AA_CANCEL_CLICK, Bundle().apply {
            putString(getString(R.string.country_code_platform_code), viewModel.regionType.code)
        })
    }

    override fun showHomeAsUp(): Boolean = true

    /**
     * Converts thumb positions back to days by adding the config tenorMin to each converted
     * position. It stays attached only outside bindTenorRange.
     */
    private inner class Slider2TenorValueChangeListener : MultiSlider.OnThumbValueChangeListener {

        override fun onValueChanged(
            multiSlider: MultiSlider?,
            thumb: MultiSlider.Thumb?,
            thumbIndex: Int,
            value: Int
        ) {
            val loanType =
                LoanType.fromCode(autoAllocation.loanTypeId?.toInt(), viewModel.regionType)

            // In single-thumb mode, the minimum comes from the slider's own min rather than a
            // thumb, and the only thumb supplies the maximum.
            autoAllocation.minimumTenor =
                tenorType.toDays(
                    when {
                        viewModel.regionType == CurrencyType.TYPE_INDONESIA
                            && loanType == LoanType.TYPE_INVOICE_FINANCING
                        -> {
                            ms_tenor.min
                        }
                        else -> {
                            ms_tenor.getThumb(0).value
                        }
                    }
                ) + aaConfig.tenorMin
            autoAllocation.maximumTenor =
                tenorType.toDays(
                    when {
                        viewModel.regionType == CurrencyType.TYPE_INDONESIA
                            && loanType == LoanType.TYPE_INVOICE_FINANCING
                        -> {
                            ms_tenor.getThumb(0).value
                        }
                        else -> {
                            ms_tenor.getThumb(1).value
                        }
                    }
                ) + aaConfig.tenorMin

            // Matches the label formats used in bindTenorRange, in display units.
            when {
                viewModel.regionType == CurrencyType.TYPE_INDONESIA
                    && loanType == LoanType.TYPE_INVOICE_FINANCING
                -> {
                    tv_tenor.text = String.format("%d", tenorType.fromDays(autoAllocation.maximumTenor))
                }
                else -> {
                    tv_tenor.text = String.format(
                        "%d - %d",
                        tenorType.fromDays(autoAllocation.minimumTenor),
                        tenorType.fromDays(autoAllocation.maximumTenor)
                    )
                }
            }
        }

    }
}
