/*
 * Referral screen that first handles an incoming deep link, then fills the title, description and
 * promo code by currency type. All data comes from ReferralViewModel, which reads it from
 * UserSessionRepository. Copying and sharing clicks are logged, and the share buttons appear only
 * when the repository enables them.
 */
package com.dornevo.investor.nui.setting.referral

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseLoadableScreen
import com.dornevo.investor.util.copyText as selectAllText
import com.dornevo.investor.util.createHyperLinkText as setDescriptionWithLink
import kotlinx.android.synthetic.main.activity_referral.*

class ReferralActivity : BaseLoadableScreen<ReferralViewModelFactory, ReferralViewModel>() {

    override fun showHomeAsUp() = true

    override val viewModelClass = ReferralViewModel::class.java

    override val layoutId = R.layout.activity_referral

    override fun initViews(savedInstanceState: Bundle?) {
        // Runs before the views are filled, so a logged-out user with a deep link is sent to log
        // in straight away.
        handleDeepLink()

        val title: String
        val desc: String
        val link: String

        when (viewModel.getSettingType()) {
            CurrencyType.TYPE_SINGAPORE -> {
                title = getString(R.string.lbl_referral_title_SG)
                link = getString(R.string.lbl_referral_descLink_SG)
                // The Singapore format string takes only the link text.
                desc = String.format(getString(R.string.lbl_referral_desc_SG), link)
            }
            CurrencyType.TYPE_MALAYSIA -> {
                title = getString(R.string.lbl_referral_title_MY)
                link = getString(R.string.lbl_referral_descLink_MY)
                // The Malaysia format string takes the referral amount first, then the link text.
                desc = String.format(getString(R.string.lbl_referral_desc_MY), viewModel.getReferralAmount(), link)
            }
            CurrencyType.TYPE_INDONESIA -> {
                title = getString(R.string.lbl_referral_title_ID)
                // The Indonesia description is used as is, without formatting in the link.
                desc = getString(R.string.lbl_referral_desc_ID)
                link = getString(R.string.lbl_referral_descLink_ID)
            }
            else -> {
                title = ""
                desc = ""
                link = ""
            }
        }

        tv_referral_title.text = title
        // The link text in the description opens the referral URL from the repository, not the
        // link string itself.
        tv_referral_desc.setDescriptionWithLink(desc, link) {
            Navigator.openUrl(this, viewModel.getReferralLink())
        }

        et_referral_promo.setText(viewModel.getPromoCode())
        // After copying, the copy label is replaced by the copied label, and nothing in this
        // screen changes it back.
        tv_copy.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.REFERRAL_COPY_CLICK)
            et_referral_promo.selectAllText()
            tv_copy.visibility = View.GONE
            tv_copied.visibility = View.VISIBLE
        }
        // When sharing is disabled, both share buttons stay hidden and have no listeners.
        if (viewModel.isShareEnabled()) {
            btn_share_sms.visibility = View.VISIBLE
            btn_share_whatsapp.visibility = View.VISIBLE
            btn_share_whatsapp.setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.REFERRAL_SHARE_WHATSAPP_CLICK)
                // The region's referral text is turned into the final message by the repository.
                Navigator.shareViaWhatsApp(this, viewModel.getShareMessage(getReferralText()))
            }

            btn_share_sms.setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.REFERRAL_SHARE_SMS_CLICK)
                Navigator.shareViaSms(this, viewModel.getShareMessage(getReferralText()))
            }
        } else {
            btn_share_sms.visibility = View.GONE
            btn_share_whatsapp.visibility = View.GONE
        }
    }

    // Stores the incoming deep link and sends a logged-out user to log in first
    private fun handleDeepLink() {
        if (intent != null && intent.data != null) {
            // A logged-in user's deep link is ignored here.
            if (intent.data is Uri && !viewModel.isLoggedIn) {
                viewModel.setDeepLink((intent.data as Uri).toString())
                Navigator.openLogin(this)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so handleDeepLink reads the new link, not the one the
        // activity started with.
        setIntent(intent)
        handleDeepLink()
    }

    override fun onResume() {
        super.onResume()
        // Logs a view on every resume, including a return from the login screen.
        viewModel.logEvent(AnalyticsEvent.REFERRAL_ACTIVITY_VIEW)
    }

    // Has no else branch, so it covers every currency type.
    private fun getReferralText(): String = when (viewModel.getSettingType()) {
        CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_referral_text_SG)
        CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_referral_text_MY)
        CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_referral_text_ID)
    }
}
