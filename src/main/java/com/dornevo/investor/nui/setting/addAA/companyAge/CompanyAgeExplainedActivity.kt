/*
 * Lets the user turn a company-age filter on or off and pick an age in whole years, then hands it
 * back to the calling screen as a month count. The incoming EXTRA_COMPANY_AGE string sets both the
 * switch and the slider's start position. Tapping the switch row shows or hides the age controls,
 * and moving the slider rewrites the label and the month value. Save packs the result into the
 * same extra and finishes. The view model only supplies the slider's upper bound.
 */
package com.dornevo.investor.nui.setting.addAA.companyAge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.addAA.f.AddAAResult
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView
import io.apptik.widget.MultiSlider

class CompanyAgeExplainedActivity: BaseActivity<AddAAResult, CompanyAgeViewModelFactory, CompanyAgeViewModel>() {
    /**
     * Decides whether save returns a value; it starts as whether the extra was present, then flips
     * on each tap of the switch row.
     */
    private var companyAgeEnabled = false
    /**
     * Age in months; it stays null until the incoming extra or a slider move sets it.
     */
    private var companyAgeMonths: Int? = null

    override val layoutId: Int get() {
        return R.layout.activity_company_age_explained
    }

    override fun showHomeAsUp(): Boolean {
        return true
    }

    /**
     * Left empty, so AddAAResult updates change nothing on this screen.
     */
    override fun onDataReady(baseData: AddAAResult) {

    }

    override val viewModelClass: Class<CompanyAgeViewModel> get() {
        return CompanyAgeViewModel::class.java
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A present but non-numeric extra makes toInt throw NumberFormatException here.
        intent.getStringExtra("EXTRA_COMPANY_AGE")?.let { companyAgeMonths = it.toInt() }
        companyAgeEnabled = (companyAgeMonths != null)

        // config views
        findViewById<Switch>(ViewIds.s_company_age).isChecked = companyAgeEnabled
        if(companyAgeEnabled) {
            findViewById<Group>(ViewIds.group_company_age).visibility = View.VISIBLE
        } else {
            findViewById<Group>(ViewIds.group_company_age).visibility = View.GONE
        }

        // A tap anywhere on the row toggles, keeping the switch and the group's visibility in step
        // with companyAgeEnabled.
        findViewById<ConstraintLayout>(ViewIds.cl_company_age_switch).setOnClickListener {
            companyAgeEnabled = !companyAgeEnabled
            findViewById<Switch>(ViewIds.s_company_age).isChecked = companyAgeEnabled

            if(companyAgeEnabled) {
                findViewById<Group>(ViewIds.group_company_age).visibility = View.VISIBLE
            } else {
                findViewById<Group>(ViewIds.group_company_age).visibility = View.GONE
            }
        }

        // company age
        findViewById<MultiSlider>(ViewIds.ms_company_age).max = viewModel.getMaxCompanyAge()
        findViewById<MultiSlider>(ViewIds.ms_company_age).setOnThumbValueChangeListener(object: MultiSlider.OnThumbValueChangeListener {
            override fun onValueChanged(multiSlider: MultiSlider?, thumb: MultiSlider.Thumb?, thumbIndex: Int, value: Int) {
                // The singular label is used for 0 and 1, so 0 shows as "0" with the singular
                // word.
                val lbl = getString(if(value>1) R.string.lbl_years else R.string.lbl_year)
                findViewById<FSTextView>(ViewIds.tv_company_age).text = String.format("%d %s", value, lbl)

                // by ourselves convert it in months
                companyAgeMonths = value * 12
            }
        })

        // Months become whole years by integer division, e.g. 30 months puts the thumb at 2.
        findViewById<MultiSlider>(ViewIds.ms_company_age).getThumb(0).value = (companyAgeMonths ?: 0) / 12

        // btn save
        findViewById<FSButton>(ViewIds.btn_save).setOnClickListener {
            val data = Intent()
            // this is the result that need to be fetched by previous activity
            data.putExtra("EXTRA_COMPANY_AGE", if(companyAgeEnabled) "${companyAgeMonths ?: 0}" else null)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
