/*
 * Screen about two-factor authentication. Both the keep button and the turn-on button just close
 * it without setting a result.
 */
package com.dornevo.investor.nui.setting.alert2FA

import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import kotlinx.android.synthetic.main.activity_alert_2fa.*

class Alert2FAActivity : ViewModelActivity() {
    override val layoutId: Int
        get() = R.layout.activity_alert_2fa

    override fun initViews(savedInstanceState: Bundle?) {
        btn_keep.setOnClickListener {
            finish()
        }
        btn_turn_on.setOnClickListener {
            finish()
        }
    }
}
