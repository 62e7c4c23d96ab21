/*
 * Collects a mobile number and its country dial code, asks the view model to confirm them, and
 * then opens two-factor verification with the returned key. CpnState is shared by the steps:
 * initViews seeds the dial code from the user's country config, the picker can replace it, and the
 * number is stored only after validation passes. A continue click runs validateInput, then
 * confirmPhoneNumber, and the answer arrives in onDataReady, which navigates on. When the origin
 * is FROM_NEXT_STEP_VERIFY, a RESULT_OK from the verification screen closes this one with
 * RESULT_OK. Back and the close menu both leave through closeScreen.
 */
package com.dornevo.investor.nui.launch.cpn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.NextStepOrigin
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.launch.cpn.data.ConfirmCpnActivityData
import com.dornevo.investor.nui.launch.cpn.data.ConfirmCpnResult
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.InputValidator
import com.mukesh.countrypicker.CountryPicker
import kotlinx.android.synthetic.main.activity_cpn.*
import java.util.Locale

class CpnActivity : BaseActivity<ConfirmCpnResult, CpnViewModelFactory, CpnViewModel>() {

    /**
     * Read from the launching intent and only passed through unchanged to the two-factor screen.
     */
    private var signInSilently = false

    /**
     * Keeps the inputs that the picker, the validation and the navigation steps share. The origin
     * defaults to FROM_NEXT_STEP_VERIFY.
     */
    private class CpnState {
        var dialCode = ""
        var number = ""
        var from = NextStepOrigin.FROM_NEXT_STEP_VERIFY
    }

    private val state by lazy { CpnState() }

    override val viewModelClass = CpnViewModel::class.java
    override val requireLogin = false

    override val layoutId = R.layout.activity_cpn

    override fun initViews(savedInstanceState: Bundle?) {
        signInSilently = intent.getBooleanExtra("EXTRA_SIGN_IN_SILENTLY", false)
        // The current origin's value is used as the fallback, so a missing extra keeps the default
        // origin.
        state.from = NextStepOrigin.fromValue(intent.getIntExtra("EXTRA_FROM", state.from.value))
        tv_continue.text = getString(R.string.btn_continue)

        val picker = CountryPicker.newInstance("")
        // The locale has an empty language and the configured country code as its region, so the
        // lookup is by country alone.
        val country = picker.getCountryByLocale(this, Locale("", viewModel.getCountryConfig().code))
        state.dialCode = country.dialCode
        et_mobile.setLeftIcon(country.flag, country.dialCode)
        et_mobile.setOnclickLeftListener { view ->
            view.hideKeyboard()
            picker.show(supportFragmentManager, CpnActivity::class.java.simpleName)
            // A new listener is set each time the picker opens. The chosen code replaces the dial
            // code that confirmPhoneNumber later sends.
            picker.setListener { _, _, code, icon -> picker.requireView().hideKeyboard(); state.dialCode = code; et_mobile.setLeftIcon(icon, code); picker.dismiss() }
        }

        cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.TFA_CPN_CONTINUE_CLICK)
            cl_continue.hideKeyboard()
            if (validateInput()) {
                viewModel.confirmPhoneNumber(state.dialCode, state.number)
            }
        }
    }

    /**
     * Trims the input before validating it. On failure it shows the error and returns false, and
     * state.number keeps any earlier value.
     */
    private fun validateInput(): Boolean {
        val mobile = et_mobile.text.toString().trim()
        val mValidMobile = InputValidator.isValid(mobile)
        when {
            !mValidMobile -> {
                et_mobile.error = getString(R.string.msg_general_empty_invalid)
                return false
            }
        }
        state.number = mobile
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // request code of the verification screen opened from onBaseData
            293 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    closeScreen()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        closeScreen()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_close -> {
                closeScreen()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.TFA_CPN_VIEW)
    }

    /**
     * Only the verify origin passes request code 293. Other origins pass null, so their outcome
     * does not come back to the 293 branch.
     */
    override fun onDataReady(baseData: ConfirmCpnResult) {
        when (baseData) {
            is ConfirmCpnActivityData -> {
                Navigator.openTwoFa(this, state.from, state.dialCode, state.number, if (state.from == NextStepOrigin.FROM_NEXT_STEP_VERIFY) 293 else null, baseData.key, signInSilently)
            }
        }
    }

    /**
     * The exit animation is set right after finish so that the closing screen slides to the
     * bottom.
     */
    private fun closeScreen() {
        finish()
        overridePendingTransition(0, R.anim.exit_to_bottom)
    }
}
