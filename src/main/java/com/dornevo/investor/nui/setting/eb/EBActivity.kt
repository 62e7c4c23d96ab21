/*
 * Settings screen for the exhaust-balance option. A switch mirrors the view model's cached flag,
 * and Save sends the switch state to the view model. A successful toggle result comes back through
 * onDataReady and closes the screen. The screen also shows an example text chosen by the user's
 * country.
 */
package com.dornevo.investor.nui.setting.eb

import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.eb.toggle.EBActivityData
import com.dornevo.investor.nui.setting.eb.toggle.ToggleEBActivityData
import kotlinx.android.synthetic.main.activity_eb.*

class EBActivity : BaseActivity<EBActivityData, EBViewModelFactory, EBViewModel>() {

    override val viewModelClass: Class<EBViewModel>
        get() = EBViewModel::class.java

    override val layoutId: Int get() = R.layout.activity_eb

    override fun showHomeAsUp(): Boolean = true

    override fun onDataReady(baseData: EBActivityData) {
        // Only a success (ToggleEBActivityData with no error) re-syncs the switch from the already
        // updated cache and finishes; this method does nothing for an error.
        if (baseData is ToggleEBActivityData && baseData.error == null) {
            s_exhaust_balance.isChecked = viewModel.isExhaustBalanceEnabled
            finish()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        s_exhaust_balance.isChecked = viewModel.isExhaustBalanceEnabled

        // Tapping anywhere on the row flips the switch, and nothing is saved until Save is
        // pressed.
        cl_exhaust_balance.setOnClickListener {
            s_exhaust_balance.isChecked = !s_exhaust_balance.isChecked
        }
        btn_save.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AA_EXHAUST_BALANCE_SAVE_CLICK)
            viewModel.updateExhaustBalance(s_exhaust_balance.isChecked)
        }

        // This when has no else branch, so any new CurrencyType value must get a branch here or
        // the code will not compile.
        tv_example_desc.text = when (viewModel.getCountry()) {
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_exhaust_balance_example_sg)
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_exhaust_balance_example_id)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_exhaust_balance_example_my)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.logEvent(AnalyticsEvent.AA_EXHAUST_BALANCE_VIEW)
    }
}
