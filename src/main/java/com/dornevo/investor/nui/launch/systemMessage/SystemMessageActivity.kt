/*
 * Shows either a forced-update notice or a plain message, using intent extras that createIntent
 * writes. The extras are read lazily the first time initViews touches them. The update button
 * opens the Play Store.
 */
package com.dornevo.investor.nui.launch.systemMessage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView

class SystemMessageActivity : ViewModelActivity() {

    /**
     * The keys here must match the ones createIntent writes.
     */
    private val messageLazy = lazy { intent.getStringExtra("message") }
    private val forceUpdateLazy = lazy { intent.getBooleanExtra("is_force_update", false) }

    override val requireLogin: Boolean = false

    override val layoutId: Int = R.layout.activity_system_message

    override fun initViews(savedInstanceState: Bundle?) {
        // A forced update shows a fixed string and keeps the update button. Otherwise the button
        // is hidden and the passed message is shown.
        if (isForceUpdate) {
            findViewById<FSTextView>(ViewIds.tv_message).text =
                getString(R.string.msg_force_update_android)
        } else {
            findViewById<FSButton>(ViewIds.btn_update).visibility = View.GONE
            findViewById<FSTextView>(ViewIds.tv_message).text = message
        }

        findViewById<FSButton>(ViewIds.btn_update).setOnClickListener {
            Navigator.openPlayStore(this)
        }
    }

    private val message: String? by messageLazy
    private val isForceUpdate: Boolean by forceUpdateLazy

    companion object {
        fun createIntent(context: Context, message: String?, isForceUpdate: Boolean?): Intent {
            return Intent(context, SystemMessageActivity::class.java).also {
                it.putExtra("message", message)
                // A null flag is stored as false, so only an explicit true forces the update
                // screen.
                it.putExtra("is_force_update", isForceUpdate == true)
            }
        }
    }
}
