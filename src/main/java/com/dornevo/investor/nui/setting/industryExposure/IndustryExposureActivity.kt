/*
 * Settings screen for the maximum exposure per industry. A switch turns the limit on or off, a
 * slider picks a percentage, and Save sends either the slider value or null to the view model. A
 * result with no error closes the screen. The example texts follow the user's country.
 */
package com.dornevo.investor.nui.setting.industryExposure

import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.industryExposure.toggle.ToggleExposureFailure
import com.dornevo.investor.nui.setting.industryExposure.toggle.ToggleExposureResult
import kotlinx.android.synthetic.main.activity_industry_exposure.*

class IndustryExposureActivity :
    BaseActivity<ToggleExposureResult, IndustryExposureViewModelFactory, IndustryExposureViewModel>() {

    override val viewModelClass: Class<IndustryExposureViewModel>
        get() = IndustryExposureViewModel::class.java

    override val layoutId: Int get() = R.layout.activity_industry_exposure

    override fun showHomeAsUp(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        // The tier section appears only for Singapore users.
        cl_tier.visibility = if (viewModel.isSingapore) View.VISIBLE else View.GONE
        // Registered before the initial isChecked assignment, so that assignment, when it changes
        // the switch, also enables or disables the slider.
        s_exposure.setOnCheckedChangeListener { _, isChecked ->
            ms_percentage.isEnabled = isChecked
        }
        s_exposure.isChecked = viewModel.hasExposureLimit
        // Registered before the stored value is applied, so the label shows it at once. Only thumb
        // 0 updates the label; for example, a stored "25" gives "25%".
        ms_percentage.setOnThumbValueChangeListener { _, _, index, value ->
            if (index == 0) {
                tv_percentage.text = "$value%"
            }
        }
        ms_percentage.getThumb(0).setMax(100)
        // toInt truncates, so a stored 12.7 puts the thumb at 12.
        ms_percentage.getThumb(0).setValue(viewModel.exposureLimit.toInt())
        btn_save.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AA_MAX_INDUSTRY_EXPOSURE_SAVE_CLICK)
            // Null means no limit, so saving with the switch off clears the stored limit.
            val percentage = if (s_exposure.isChecked) ms_percentage.getThumb(0).value else null
            viewModel.updateExposureLimit(percentage)
        }
        tv_example_line_1.text = when (viewModel.country) {
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_aa_max_industry_exposure_example_1_sg)
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_aa_max_industry_exposure_example_1_id)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_aa_max_industry_exposure_example_1_my)
        }
        tv_example_equation.text = when (viewModel.country) {
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_aa_max_industry_exposure_formula_sg)
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_aa_max_industry_exposure_formula_id)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_aa_max_industry_exposure_formula_my)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.logEvent(AnalyticsEvent.AA_MAX_INDUSTRY_EXPOSURE_VIEW)
    }

    override fun onDataReady(baseData: ToggleExposureResult) {
        // On success the view model posts ToggleExposureFailure with a null error, so only that
        // case finishes the screen.
        if (baseData is ToggleExposureFailure && baseData.error == null) {
            finish()
        }
    }
}
