/*
 * Shows the simulation disclaimer title and body chosen by the user's country, with an up button
 * in the toolbar. The BaseActivity type parameters tie the screen to DisclaimerViewModel and its
 * factory, and initViews reads the country from the view model once for each text view.
 */
package com.dornevo.investor.nui.crowdfunding.invest.calculate.disclaimer

import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ErrorData
import kotlinx.android.synthetic.main.activity_view_simulate_disclaimer.*

class ViewSimulateDisclaimerActivity : BaseActivity<ErrorData,
        DisclaimerViewModelFactory,
        DisclaimerViewModel>() {

    override val layoutId = R.layout.activity_view_simulate_disclaimer

    override val viewModelClass = DisclaimerViewModel::class.java

    override fun showHomeAsUp() = true

    override fun initViews(savedInstanceState: Bundle?) {
        // The when has no else, so it compiles only while these three CurrencyType branches cover
        // every value; adding a country requires a new branch here and in the content below.
        tv_disclaimer_title.text = when (viewModel.country) {
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_cf_simulateDisclaimerDetailsTitle_SG)
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_cf_simulateDisclaimerDetailsTitle_ID)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_cf_simulateDisclaimerDetailsTitle_MY)
        }

        tv_disclaimer_content.text = when (viewModel.country) {
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_cf_simulateDisclaimerDetailsContent_SG)
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_cf_simulateDisclaimerDetailsContent_ID)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_cf_simulateDisclaimerDetailsContent_MY)
        }
    }

    override fun onDataReady(baseData: ErrorData) {

    }

}
