/*
 * Lets the user pick a new investor risk type and save it. A SatPagerFragment reports each pick
 * through onSatSelected, and the save button submits the held type to UpdateSATViewModel. A
 * finished call comes back through onDataReady, which closes the screen with RESULT_OK. A
 * conservative pick first goes through a confirmation screen started for a result, and only a
 * RESULT_OK reply from that screen leads to the save.
 */
package com.dornevo.investor.nui.setting.sat.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.profile.InvestorRiskType
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.sat.update.state.UpdateSATActivityData
import com.dornevo.investor.nui.setting.sat.update.state.UpdateSATResult
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.setting.sat.SatPagerFragment
import com.dornevo.investor.setting.sat.SatSelectionListener

class UpdateSATActivity : BaseActivity<UpdateSATResult, UpdateSATViewModelFactory, UpdateSATViewModel>(),
    SatSelectionListener {

    override val viewModelClass: Class<UpdateSATViewModel>
        get() = UpdateSATViewModel::class.java

    override val toolbarTitle: String
        get() = getString(R.string.lbl_investorProfile_title)

    override val layoutId get() = R.layout.activity_update_sat

    override fun showHomeAsUp() = true

    /**
     * Starts as TYPE_BALANCE and changes only when the fragment reports a non-null pick, so
     * pressing save before any pick submits TYPE_BALANCE.
     */
    private var satType: InvestorRiskType = InvestorRiskType.TYPE_BALANCE

    companion object {
        /**
         * onActivityResult matches this request code to pick out the confirmation screen's reply.
         */
        private const val REQ_CONSERVATIVE_SAT_CONFIRMATION = 1

        fun createIntent(context: Context) =
            Intent(context, UpdateSATActivity::class.java)
    }

    private fun submitSelectedSAT() {
        viewModel.updateSAT(satType)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The pager is created with no preset type, unlike in ViewSATActivity, which passes in the
        // current one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_sat, SatPagerFragment())
            .commit()

        findViewById<FSButton>(ViewIds.btn_save).setOnClickListener {
            // The conservative type must be confirmed before it is saved
            when (satType) {
                InvestorRiskType.TYPE_CONSERVATIVE -> Navigator.openConservativeSatConfirmation(
                    activity = this,
                    requestCode = REQ_CONSERVATIVE_SAT_CONFIRMATION
                )
                else -> submitSelectedSAT()
            }
        }
    }

    override fun onSatSelected(satType: InvestorRiskType?) {
        // A null pick is ignored, so the last type is kept.
        if (satType != null) this.satType = satType
    }

    override fun onDataReady(baseData: UpdateSATResult) {
        when (baseData) {
            is UpdateSATActivityData -> {
                // The caller, ViewSATActivity, passes this RESULT_OK on and closes as well.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQ_CONSERVATIVE_SAT_CONFIRMATION -> if (resultCode == Activity.RESULT_OK) submitSelectedSAT()
        }
    }
}
