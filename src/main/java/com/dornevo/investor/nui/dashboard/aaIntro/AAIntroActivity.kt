/*
 * Intro screen with two buttons: one closes it and returns to the screen that opened it, and the
 * other opens auto allocation through Navigator.
 */
package com.dornevo.investor.nui.dashboard.aaIntro

import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import com.dornevo.investor.nui.view.FSButton

class AAIntroActivity : ViewModelActivity() {
    override val layoutId: Int = R.layout.activity_aa_intro

    /**
     * Listeners are attached once per creation, and the layout must contain both button ids, or
     * the setOnClickListener call throws.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<FSButton>(ViewIds.btn_later).setOnClickListener {
            finish()
        }
        findViewById<FSButton>(ViewIds.btn_set_up).setOnClickListener {
            Navigator.openAutoAllocation(this@AAIntroActivity)
        }
    }

}
