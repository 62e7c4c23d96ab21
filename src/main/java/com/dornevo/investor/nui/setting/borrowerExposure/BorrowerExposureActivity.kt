/*
 * Screen where the user switches a per-borrower exposure limit on or off and picks its percentage
 * on a slider. initViews fills the texts from BorrowerExposureViewModel, links the switch to the
 * slider and the slider to the percentage label, and seeds both from the stored value. Saving
 * either sends the value straight to the view model or, when it reaches the maximum, first opens a
 * warning screen with request code 1. onActivityResult then saves that value or restores the
 * slider. A posted result without an error closes the screen.
 */
package com.dornevo.investor.nui.setting.borrowerExposure

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.borrowerExposure.result.ToggleExposureActivityData as ExposureError
import com.dornevo.investor.nui.setting.borrowerExposure.result.ExposureResult
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView
import io.apptik.widget.MultiSlider
import java.util.HashMap

class BorrowerExposureActivity :
    BaseActivity<ExposureResult, BorrowerExposureViewModelFactory, BorrowerExposureViewModel>() {

    override val viewModelClass get() = BorrowerExposureViewModel::class.java

    /**
     * Views found once by id are kept here for the life of the activity, so repeated
     * findCachedView calls skip findViewById.
     */
    private val viewCache: MutableMap<Int, View> = HashMap()

    override val layoutId: Int get() {
        return R.layout.activity_borrower_exposure
    }

    override fun initViews(bundle: Bundle?) {
        // When the user is logged out, a deep link is stored and the splash screen opened; the
        // view setup below still runs afterwards.
        handleDeepLink()

        findCachedView<FSTextView>(ViewIds.lbl_title).text = getString(viewModel.getTitleRes())
        findCachedView<FSTextView>(ViewIds.lbl_explain).text =
            getString(viewModel.getDescriptionRes())

        // The listener is attached before isChecked is assigned below, so restoring a stored value
        // that checks the switch also enables the slider through this callback.
        findCachedView<Switch>(ViewIds.s_exposure).setOnCheckedChangeListener(
            object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    findCachedView<MultiSlider>(ViewIds.ms_percentage).isEnabled = isChecked
                }
            })

        val hasValue: Boolean = viewModel.hasExposureValue()
        findCachedView<Switch>(ViewIds.s_exposure).isChecked = hasValue


        findCachedView<MultiSlider>(ViewIds.ms_percentage).setOnThumbValueChangeListener(object :
            MultiSlider.OnThumbValueChangeListener {
            override fun onValueChanged(slider: MultiSlider?, thumb: MultiSlider.Thumb?, index: Int, value: Int) {
                // Only the first thumb updates the label; for example, a value of 35 shows "35%".
                if (index == 0) findCachedView<FSTextView>(ViewIds.tv_percentage).text = "$value%"
            }
        })

        // Caps the first thumb at 100, then applies the stored value, which toInt truncates, so
        // 12.7 becomes 12.
        findCachedView<MultiSlider>(ViewIds.ms_percentage).getThumb(0).setMax(100)
        findCachedView<MultiSlider>(ViewIds.ms_percentage).getThumb(0)
            .setValue(viewModel.getExposureValue().toInt())

        findCachedView<FSButton>(ViewIds.btn_save).setOnClickListener {

            viewModel.logEvent(AnalyticsEvent.AA_MAX_BORROWER_EXPOSURE_SAVE_CLICK)

            // Null means the limit is switched off; the slider is read only while the switch is
            // on.
            var value: Int? = null
            if (findCachedView<Switch>(ViewIds.s_exposure).isChecked) {
                value = findCachedView<MultiSlider>(ViewIds.ms_percentage).getThumb(0).value
            }

            // A value at or above the maximum needs confirmation first. With a maximum of 20, a
            // value of 20 opens the warning under request code 1, matched in onActivityResult,
            // instead of saving.
            if (value != null && value >= viewModel.getMaxExposure()) {
                Navigator.openBorrowerExposureWarning(
                    this,
                    value,
                    viewModel.getMaxExposure(),
                    1
                )
            } else {
                viewModel.updateExposure(value)
            }


        }

        // Used as an expression, this when must cover every CurrencyType value, so a new country
        // needs a branch here and in the next block.
        findCachedView<FSTextView>(ViewIds.tv_example_equation).text = when (viewModel.getCountry()) {
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_aa_max_borrower_exposure_formula_id)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_aa_max_borrower_exposure_formula_my)
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_aa_max_borrower_exposure_formula_sg)
        }

        findCachedView<FSTextView>(ViewIds.tv_example_line_1).text = when (viewModel.getCountry()) {
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_aa_max_borrower_exposure_example_1_id)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_aa_max_borrower_exposure_example_1_my)
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_aa_max_borrower_exposure_example_1_sg)
        }
    }

    private fun handleDeepLink() {
        if (intent != null) {
            if (intent.data != null) {
                // Not logged in: keep the deep link and go through the splash screen first
                if (intent.data is Uri && !viewModel.isLoggedIn) {
                    val deepLink = intent.data as Uri
                    viewModel.applyDeepLink(deepLink.toString())
                    Navigator.openSplash(this)
                }
            }
        }
    }

    override fun showHomeAsUp(): Boolean {
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent comes first so that handleDeepLink reads the new intent's data, not the one
        // that started the activity.
        setIntent(intent)
        handleDeepLink()
    }

    override fun onDataReady(baseData: ExposureResult) {
        // ExposureError is an alias for ToggleExposureActivityData, and one with a null error is
        // what the view model posts after a successful save.
        if (baseData is ExposureError) {
            val error = baseData.error
            if (error == null) {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {

                // getIntExtra falls back to 0 if the extra is missing; percentage is null only
                // when no data Intent comes back.
                val percentage: Int? = data?.getIntExtra("result_percentage", 0)

                // OK confirms the warned value and saves it. Cancel puts the returned percentage
                // back on the slider and keeps the switch on so the user can lower it.
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.updateExposure(percentage)
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    findCachedView<MultiSlider>(ViewIds.ms_percentage).getThumb(0)
                        .setValue(percentage ?: 0)
                    findCachedView<Switch>(ViewIds.s_exposure).isChecked = true
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.logEvent(AnalyticsEvent.AA_MAX_BORROWER_EXPOSURE_VIEW)
    }

    /**
     * The first call for an id runs findViewById and later calls reuse the cached view; the cast
     * to T is unchecked, so the caller's type must match the view in the layout.
     */
    fun <T : View> findCachedView(viewId: Int): T {
        return viewCache.getOrPut(viewId, { findViewById<T>(viewId) }) as T
    }
}
