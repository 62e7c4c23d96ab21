/*
 * Shows the investor's current risk type and when it was last updated, and opens UpdateSATActivity
 * to change it. initViews starts the load through ViewSATViewModel. onDataReady then fills in a
 * SatPagerFragment preset to the loaded type, along with the date label. A successful update is
 * passed back up by finishing with RESULT_OK, so whoever opened this screen learns of the change.
 */
package com.dornevo.investor.nui.setting.sat.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.profile.InvestorRiskType
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.sat.view.state.ErrorState
import com.dornevo.investor.nui.setting.sat.view.state.GetSatViewSatActivityData as SatViewData
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.setting.sat.SatPagerFragment
import com.dornevo.investor.util.formatDate
import com.dornevo.investor.util.apiDateToDate as parseDate

class ViewSATActivity : BaseActivity<ErrorState, ViewSATViewModelFactory, ViewSATViewModel>() {

    override val toolbarTitle: String
        get() = getString(R.string.lbl_investorProfile_title)

    override val layoutId get() = R.layout.activity_view_sat

    override val viewModelClass: Class<ViewSATViewModel>
        get() = ViewSATViewModel::class.java

    override fun showHomeAsUp() = true

    companion object {

        /**
         * Shares the value 1 with UpdateSATActivity's request code; each activity matches its code
         * only in its own onActivityResult.
         */
        const val REQ_UPDATE_SAT = 1

        fun createIntent(context: Context) =
            Intent(context, ViewSATActivity::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.loadCurrentSAT()

        findViewById<FSButton>(ViewIds.btn_update).setOnClickListener {
            Navigator.openUpdateSat(
                activity = this,
                requestCode = REQ_UPDATE_SAT
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQ_UPDATE_SAT -> {
                // Any result other than RESULT_OK, such as a back press from the update screen,
                // leaves this screen open with the old type.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onDataReady(baseData: ErrorState) {
        when (baseData) {
            is SatViewData -> {
                // A null sat changes nothing on screen.
                baseData.sat?.let { sat ->
                    val riskType = InvestorRiskType.parseSATType(sat.type)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.container_sat, SatPagerFragment.newInstance(riskType))
                        .commit()

                    // With no updatedAt the date is null, and null is what reaches the format
                    // argument.
                    val date = sat.updatedAt?.let { it.parseDate() }
                    findViewById<FSTextView>(ViewIds.tv_last_update).text =
                        String.format(
                            getString(R.string.lbl_currentSAT_updatedAt),
                            date?.let { formatDate(it) }
                        )
                }
            }
        }
    }
}
