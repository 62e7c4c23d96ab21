/*
 * Builds the settings and help tab by inflating the layout, showing rows by country and by
 * view-model flags, and wiring each row to log an analytics event before it navigates or calls the
 * view model. Screens opened with request code 66 report back through onActivityResult, and
 * view-model outcomes arrive in onBaseData. A UserEntityResult re-runs updateAiVisibility so the
 * AI row follows the refreshed user, and a LogoutResult logs the outcome, posts a logout notice
 * and opens login.
 */
package com.dornevo.investor.setting.viewmodel

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LaunchSource
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.HallFragment
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.setting.viewmodel.state.LogoutResult
import com.dornevo.investor.setting.viewmodel.state.SettingResult
import com.dornevo.investor.setting.viewmodel.state.UserEntityResult
import io.intercom.android.sdk.Intercom
import kotlinx.android.synthetic.main.fragment_setting.*

class SettingFragment : HallFragment<SettingResult, SettingViewModelFactory, SettingViewModel>() {

    companion object {
        fun create() = SettingFragment()
    }

    override fun getViewModelClass() = SettingViewModel::class.java

    // Only RESULT_OK with request code 66 refreshes the user entity. Any other pair, such as a
    // cancelled SAT screen returning (RESULT_CANCELED, 66), falls through to the base handling.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode == Activity.RESULT_OK -> when (requestCode) {
                // request code used when opening the AI declaration and SAT screens
                66 -> viewModel.refreshUserEntity()
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    // Runs at view creation and again on each UserEntityResult. When the row is visible its click
    // listener is set again, replacing the earlier one, and when it is hidden the row is only set
    // to GONE.
    private fun updateAiVisibility() {
        if (viewModel.isSingaporeAiRetail) {
            cl_ai.visibility = View.VISIBLE
            cl_ai.setOnClickListener {
                Navigator.openAiDeclare(this, 66)
            }
        } else {
            cl_ai.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateAiVisibility()
        // Only Indonesia gets the planned-funding title, and every other country keeps the title
        // from the layout.
        if (viewModel.country == CurrencyType.TYPE_INDONESIA) {
            tv_auto_title.setText(R.string.lbl_aa_planned_funding)
        }

        cl_auto.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                    getString(R.string.country_code_platform_code),
                    viewModel.country.code
            )
            viewModel.logEvent(AnalyticsEvent.SETTINGS_AA_CLICK, bundle)
            // context!! throws if the fragment is no longer attached when the click arrives.
            Navigator.openAutoAllocation(context!!)
        }
        cl_live_chat.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.HELP_LIVE_CHAT_CLICK)
            viewModel.reloadSettings()
        }
        cl_faq.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.HELP_FAQ_CLICK)
            viewModel.refreshSettings()
        }
        cl_change_country.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SETTINGS_CHANGE_COUNTRY_CLICK)
            Navigator.openSelectCountry(context!!, LaunchSource.FROM_CHANGE_COUNTRY)
        }
        tv_log_out.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SETTINGS_LOGOUT_CLICK)
            showDialog(
                    getString(R.string.msg_logout_confirmation),
                    object : DialogInterface.OnClickListener {
                        // The first listener performs the logout, and the second one only closes
                        // the dialog.
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                            // Intercom is logged out only when its client is non-null, and the app
                            // logout below runs either way.
                            if (Intercom.client() != null) {
                                Intercom.client().logout()
                            }
                            // This handler does not navigate, because leaving for the login screen
                            // happens in onBaseData when a LogoutResult arrives.
                            viewModel.logout2()
                        }
                    },
                    DialogInterface.OnClickListener { di, _ -> di.dismiss() }
            )
        }
        // show SAT only if in Singapore
        if (viewModel.country == CurrencyType.TYPE_SINGAPORE) {
            // The SAT group is made visible here but never hidden, so outside Singapore it keeps
            // whatever visibility the layout gives it.
            group_sat.visibility = View.VISIBLE
            cl_sat.setOnClickListener {
                Navigator.openViewSatForResult(this, 66)
            }
        }
        if (viewModel.isReferralEnabled) {
            group_refer.visibility = View.VISIBLE

            // Both texts start empty, so a country outside the three listed leaves the title blank
            // and hides the description.
            var referTitle = ""
            var referDesc = ""
            when (viewModel.country) {
                CurrencyType.TYPE_SINGAPORE -> {
                    referTitle = getString(R.string.lbl_setting_referralTitle_SG)
                    referDesc = getString(R.string.lbl_setting_referralDesc_SG)
                }
                CurrencyType.TYPE_MALAYSIA -> {
                    referTitle = getString(R.string.lbl_setting_referralTitle_MY)
                    referDesc = getString(R.string.lbl_setting_referralDesc_MY)
                }
                CurrencyType.TYPE_INDONESIA -> {
                    referTitle = getString(R.string.lbl_setting_referralTitle_ID)
                    referDesc = getString(R.string.lbl_setting_referralDesc_ID)
                }
            }
            tv_refer.text = referTitle
            // Trimming means a description made only of spaces also hides the view.
            if (referDesc.trim().isNotEmpty()) {
                tv_refer_desc.visibility = View.VISIBLE
                tv_refer_desc.text = referDesc
            } else {
                tv_refer_desc.visibility = View.GONE
            }
            cl_refer.setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.SETTINGS_REFFERAL_CLICK)
                Navigator.openReferral(context)
            }

            // corner for country
            if (viewModel.country != CurrencyType.TYPE_SINGAPORE) {
                cl_refer.setBackgroundResource(R.drawable.bg_card_top_clickable)
            }


        } else {
            group_refer.visibility = View.GONE
        }

        // These are exactly the two cases in which the SAT group or the refer group was made
        // visible above, and in either case the change-country row switches to the square
        // background.
        if (viewModel.country == CurrencyType.TYPE_SINGAPORE ||
                viewModel.isReferralEnabled) {
            cl_change_country.setBackgroundResource(R.drawable.bg_card_square_clickable)
        }
        updateTouchIdVisibility()
    }

    // isLoggedIn2 is the on/off state that the switch mirrors. A click logs the event for the new
    // state, flips the flag and re-syncs the switch. If the flag was true, SETTING_BIO_OFF_EVENT
    // is logged, the flag becomes false and the switch unchecks.
    private fun updateTouchIdVisibility() {
        if (viewModel.isBiometricAuth) {
            cl_touch_id.visibility = View.VISIBLE
            switch_fingerprint.isChecked =
                    viewModel.isLoggedIn2
            cl_touch_id.setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.SETTING_BIO_CLICK)
                if (viewModel.isLoggedIn2) {
                    viewModel.logEvent(AnalyticsEvent.SETTING_BIO_OFF_EVENT)
                } else {
                    viewModel.logEvent(AnalyticsEvent.SETTING_BIO_ON_EVENT)
                }
                viewModel.isLoggedIn2 = !viewModel.isLoggedIn2
                switch_fingerprint.isChecked =
                        viewModel.isLoggedIn2
            }
        } else {
            cl_touch_id.visibility = View.GONE
        }
    }

    /** The SAT row's action, also run when a stored investor-profile link opens this tab. */
    fun triggerSatClick() {
        // Request code 66 sends an OK result to the user-entity refresh in onActivityResult, the
        // same as for the AI declaration screen.
        Navigator.openViewSatForResult(this, 66)
    }

    // This fragment always reports the help tab.
    override val hallHandler: HallTab get() {
        return HallTab.TAB_HELP
    }

    // The logout bundle records the country code and a status of error or success. It adds the
    // error message only on failure, using an empty string when the message is null. Login opens
    // for both outcomes, after the event is logged and the logout notice is posted.
    override fun onBaseData(baseData: SettingResult) {
        when (baseData) {
            is LogoutResult -> {
                val bundle = Bundle()
                bundle.putString(
                        getString(R.string.country_code_platform_code),
                        viewModel.country.code
                )
                bundle.putString(
                        getString(R.string.backend_status),
                        if (baseData.error != null) ResultType.TYPE_ERROR.value else ResultType.TYPE_SUCCESS.value
                )
                if (baseData.error != null) {
                    bundle.putString(
                            getString(R.string.backend_error_message),
                            baseData.error?.message ?: ""
                    )
                }

                viewModel.logEvent(AnalyticsEvent.SETTINGS_LOGOUT_EVENT, bundle)


                viewModel.postNoticeEvent(LogoutNoticeEvent(true))
                Navigator.openLogin(context!!)
            }
            is UserEntityResult -> {
                updateAiVisibility()
            }
        }
    }

    // Adds no teardown of its own beyond the base class.
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
