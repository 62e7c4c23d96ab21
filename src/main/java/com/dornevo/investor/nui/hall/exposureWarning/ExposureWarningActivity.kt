/*
 * Screen that shows the exposure warning layout with an up button; initViews sets nothing up.
 */
package com.dornevo.investor.nui.hall.exposureWarning

import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.presenter.ViewModelActivity

class ExposureWarningActivity : ViewModelActivity() {
    override val layoutId = R.layout.activity_exposure_warning

    override fun initViews(savedInstanceState: Bundle?) = Unit

    override fun showHomeAsUp(): Boolean = true
}
