/*
 * Lets the user pick one of three countries, then stores the choice and moves on according to
 * where the screen was opened from. initViews marks the stored country and wires the three country
 * views as a single-choice group. The activity keeps no field for the choice; the continue button
 * reads it back from the views' isSelected flags. For a country change it asks the view model to
 * log out, and the result arrives in onDataReady, which posts the logout notice and reopens login
 * on a cleared task.
 */
package com.dornevo.investor.nui.launch.selectCountry

import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent.SELECT_COUNTRY_CONTINUE_CLICK
import com.dornevo.investor.analytics.AnalyticsEvent.SELECT_COUNTRY_ID_CLICK
import com.dornevo.investor.analytics.AnalyticsEvent.SELECT_COUNTRY_MY_CLICK
import com.dornevo.investor.analytics.AnalyticsEvent.SELECT_COUNTRY_SG_CLICK
import com.dornevo.investor.analytics.AnalyticsEvent.SELECT_COUNTRY_VIEW
import com.dornevo.investor.model.CurrencyType.TYPE_INDONESIA
import com.dornevo.investor.model.CurrencyType.TYPE_MALAYSIA
import com.dornevo.investor.model.CurrencyType.TYPE_SINGAPORE
import com.dornevo.investor.model.LaunchSource
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.launch.selectCountry.g.LogoutSelectCountryActivityData
import com.dornevo.investor.nui.launch.selectCountry.g.LogoutSelectCountryActivityState
import kotlinx.android.synthetic.main.activity_select_country.*

class SelectCountryActivity :
        BaseActivity<LogoutSelectCountryActivityState, SelectCountryViewModelFactory, SelectCountryViewModel>() {

    override val toolbarTitle: String get() = getString(R.string.lbl_select_country_title)

    override val requireLogin: Boolean = false

    override val layoutId: Int = R.layout.activity_select_country

    override val viewModelClass: Class<SelectCountryViewModel> = SelectCountryViewModel::class.java

    override fun showHomeAsUp(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing EXTRA_FROM extra is treated as coming from login.
        val fromWhere = LaunchSource.fromValue(intent.getIntExtra("EXTRA_FROM", LaunchSource.FROM_LOGIN.value))
        // Read once here. Both the initial highlight and the same-country check on continue
        // compare against this value, not a fresh read.
        val countryType = viewModel.getCountryType()

        civ_singapore.bindCountry(TYPE_SINGAPORE, countryType == TYPE_SINGAPORE)
        civ_malaysia.bindCountry(TYPE_MALAYSIA, countryType == TYPE_MALAYSIA)
        civ_indonesia.bindCountry(TYPE_INDONESIA, countryType == TYPE_INDONESIA)

        // One listener serves all three views and switches on view id. Each click is logged even
        // when that country is already selected. Only an unselected country changes the flags,
        // which keeps exactly one view selected.
        val clickListener = View.OnClickListener {
            when (it.id) {
                R.id.civ_singapore -> {
                    viewModel.logEvent(SELECT_COUNTRY_SG_CLICK)
                    if (!civ_singapore.isSelected) {
                        civ_singapore.isSelected = true
                        civ_malaysia.isSelected = false
                        civ_indonesia.isSelected = false
                    }
                }
                R.id.civ_malaysia -> {
                    viewModel.logEvent(SELECT_COUNTRY_MY_CLICK)
                    if (!civ_malaysia.isSelected) {
                        civ_singapore.isSelected = false
                        civ_malaysia.isSelected = true
                        civ_indonesia.isSelected = false
                    }
                }
                R.id.civ_indonesia -> {
                    viewModel.logEvent(SELECT_COUNTRY_ID_CLICK)
                    if (!civ_indonesia.isSelected) {
                        civ_singapore.isSelected = false
                        civ_malaysia.isSelected = false
                        civ_indonesia.isSelected = true
                    }
                }
            }
        }
        civ_singapore.setOnClickListener(clickListener)
        civ_malaysia.setOnClickListener(clickListener)
        civ_indonesia.setOnClickListener(clickListener)

        btn_continue.setOnClickListener {
            viewModel.logEvent(SELECT_COUNTRY_CONTINUE_CLICK)
            // If no view is selected, this falls back to the stored type, so continuing without a
            // choice keeps the current country.
            val selectedCountryType = when {
                civ_singapore.isSelected -> TYPE_SINGAPORE
                civ_malaysia.isSelected -> TYPE_MALAYSIA
                civ_indonesia.isSelected -> TYPE_INDONESIA
                else -> countryType
            }
            // Choosing the same country from a country change just closes the screen and skips the
            // save and the logout. For example, with Malaysia stored and still selected, only
            // finish() runs.
            if (fromWhere == LaunchSource.FROM_CHANGE_COUNTRY && selectedCountryType == countryType) {
                finish()
                return@setOnClickListener
            }
            // Both writes happen before the branch, so the login, sign-up and borrow paths all see
            // the new country.
            viewModel.selectCountry(selectedCountryType)
            viewModel.saveCountryType(selectedCountryType, false)
            when (fromWhere) {
                // Logout is asynchronous; navigation happens later in onDataReady, once the view
                // model posts its state.
                LaunchSource.FROM_CHANGE_COUNTRY -> viewModel.logout()
                LaunchSource.FROM_LOGIN -> {
                    Navigator.openLogin(this)
                }
                LaunchSource.FROM_SIGN_UP -> {
                    Navigator.openSignUp(this)
                }
                LaunchSource.FROM_BORROW -> {
                    // Reads the type back after selectCountry wrote it, so the URL matches the
                    // country just chosen.
                    val url = when (viewModel.getCountryType()) {
                        TYPE_SINGAPORE -> getString(R.string.borrow_url_sg)
                        TYPE_MALAYSIA -> getString(R.string.borrow_url_my)
                        TYPE_INDONESIA -> getString(R.string.borrow_url_id)
                    }
                    Navigator.openUrl(this, url)
                    // Reports success to the caller before closing.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onDataReady(data: LogoutSelectCountryActivityState) {
        // Only the logged-out data is handled; any other state is ignored.
        when (data) {
            is LogoutSelectCountryActivityData -> {
                viewModel.postNoticeEvent(LogoutNoticeEvent())
                Navigator.openLogin(this, clearTask = true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back to this screen counts as another view.
        viewModel.logEvent(SELECT_COUNTRY_VIEW)
    }
}
