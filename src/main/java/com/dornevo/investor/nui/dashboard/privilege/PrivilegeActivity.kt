/*
 * Shows the user's loyalty tier, points and progress toward the next tier, above five fixed cards
 * that describe each tier from blue to prestige. initViews checks the deep link first, then fills
 * placeholders and binds the cards, and only then asks the view model to load the tier. The result
 * comes back through onDataReady, which redraws the header with the real tier. Country, login
 * state and the learn-more address all come from the view model, which reads them from its
 * repository.
 */
package com.dornevo.investor.nui.dashboard.privilege

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoyaltyTier
import com.dornevo.investor.model.TierInfo
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.dashboard.state.DashboardFragmentData
import com.dornevo.investor.dashboard.state.GetTierDashboardFragmentData as GetTierDashboardData
import com.dornevo.investor.util.formatAmount
import kotlinx.android.synthetic.main.activity_privilege.*

internal class PrivilegeActivity : BaseActivity<DashboardFragmentData, PrivilegeViewModelFactory, PrivilegeViewModel>() {
    override val layoutId = R.layout.activity_privilege

    override val viewModelClass: Class<PrivilegeViewModel>
        get() = PrivilegeViewModel::class.java

    override val toolbarTitle: String
        get() = getString(R.string.lbl_loyalty_privilege)

    override fun showHomeAsUp() = true

    override fun initViews(savedInstanceState: Bundle?) {
        // Runs before any view work or tier request, so a logged-out deep link can hand off to the
        // splash screen straight away.
        handleDeepLink()

        // The header starts with placeholders and a hidden next-tier line until loadTier posts
        // data.
        updateTierView(null)
        // The cards do not depend on the user's own tier. Each card root holds the same child ids,
        // so bindPrivilegeCard scopes its lookups to that root.
        bindPrivilegeCard(LoyaltyTier.TYPE_BLUE, i_privilege_one)
        bindPrivilegeCard(LoyaltyTier.TIER_SILVER, i_privilege_two)
        bindPrivilegeCard(LoyaltyTier.TIER_GOLD, i_privilege_three)
        bindPrivilegeCard(LoyaltyTier.TIER_PLATINUM, i_privilege_four)
        bindPrivilegeCard(LoyaltyTier.TIER_PRESTIGE, i_privilege_five)

        btn_learn_more.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.PRIVILEGE_LEARN_MORE_CLICK)
            // When the address is null, no page opens, but the click is still logged.
            viewModel.learnMoreUrl?.run {
                Navigator.openWeb(this@PrivilegeActivity, this)
            }
        }

        viewModel.loadTier()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent so that handleDeepLink, which reads intent, sees
        // the new link rather than the one that first started the activity.
        setIntent(intent)
        handleDeepLink()
    }

    // Privileges exist only for Singapore; a deep link opened while logged out is kept and the splash screen shown
    private fun handleDeepLink() {
        if (viewModel.country == CurrencyType.TYPE_SINGAPORE) {
            intent?.run {
                data?.run {
                    // The link is saved and the splash screen opened only for a logged-out user; a
                    // logged-in user stays on this screen.
                    if (this is Uri && !viewModel.isLoggedIn) {
                        viewModel.saveDeepLink(this.toString())
                        Navigator.openSplash(this@PrivilegeActivity)
                    }
                }
            }
        }
        else
            finish()
    }

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, so coming back from the web page counts as another view.
        viewModel.logEvent(AnalyticsEvent.PRIVILEGE_VIEW)
    }

    override fun onDataReady(baseData: DashboardFragmentData) {
        // Other data types are ignored, and a null tier puts the placeholders back.
        when (baseData) {
            is GetTierDashboardData -> updateTierView(baseData.tier)
            else -> {}
        }
    }

    private fun updateTierView(tier: TierInfo?) {
        if (tier == null) {
            iv_privilege.setImageResource(R.drawable.ic_privilege_blue_large)
            tv_privilege.text = "--"
            tv_points.text = "--"
            tv_privilege_next.visibility = View.GONE
        }
        else {
            iv_privilege.setImageResource(tier.getTierType().getLargeIconRes())
            tv_privilege.text = tier.getTierType().getLabel(this)
            tv_points.text = getString(R.string.lbl_loyalty_points)
                .format(tier.qualifyingPoints.formatAmount(viewModel.country))

            val qp = tier.qualifyingPoints
            val ngp = tier.nextTierRequiredPoints
            // Progress is the share of the total needed for the next tier that is already earned.
            // For example, 300 qualifying points with 700 still required gives 300 / 1000 * 100 =
            // 30.0. If either value is null, the bar is shown full.
            if (qp != null && ngp != null)
                pb_progress.setProgressAnimated((qp.toFloat() / (qp + ngp).toFloat() * 100).toDouble())
            else
                pb_progress.setProgressAnimated(100.0)

            // The next-tier line is shown only when nextTier is present, formatted with the
            // remaining points and the next tier's label.
            if (tier.nextTier != null) {
                tv_privilege_next.visibility = View.VISIBLE
                tv_privilege_next.text = getString(R.string.lbl_loyalty_desc)
                    .format(tier.nextTierRequiredPoints.formatAmount(viewModel.country), tier.getNextTierType().getLabel(this))
            }
            else
                tv_privilege_next.visibility = View.GONE
        }
    }

    private fun bindPrivilegeCard(tier: LoyaltyTier, root: View) {
        // Only the blue card hides its year line.
        if (tier == LoyaltyTier.TYPE_BLUE)
            root.findViewById<FSTextView>(ViewIds.tv_year).visibility = View.GONE
        root.findViewById<AppCompatImageView>(ViewIds.iv_privilege).setImageResource(tier.getIconRes())
        root.findViewById<FSTextView>(ViewIds.tv_privilege).text = tier.getLabel(this)
        root.findViewById<FSTextView>(ViewIds.tv_privilege_desc).text = tier.getDescription(this)
        // Up to four bullet slots are filled. A list of two sets only tv_benefit_one and
        // tv_benefit_two and leaves the other slots as laid out, and entries past the fourth are
        // dropped. Each bullet spans the whole text with a 20-pixel gap and the fs_white_60
        // colour.
        val benefits = tier.getBenefits(this)
        if (benefits.size > 3) {
            root.findViewById<FSTextView>(ViewIds.tv_benefit_four).text = SpannableString(benefits[3]).apply {
                setSpan(BulletSpan(20, ContextCompat.getColor(this@PrivilegeActivity, R.color.fs_white_60)), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (benefits.size > 2) {
            root.findViewById<FSTextView>(ViewIds.tv_benefit_three).text = SpannableString(benefits[2]).apply {
                setSpan(BulletSpan(20, ContextCompat.getColor(this@PrivilegeActivity, R.color.fs_white_60)), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (benefits.size > 1) {
            root.findViewById<FSTextView>(ViewIds.tv_benefit_two).text = SpannableString(benefits[1]).apply {
                setSpan(BulletSpan(20, ContextCompat.getColor(this@PrivilegeActivity, R.color.fs_white_60)), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (benefits.isNotEmpty()) {
            root.findViewById<FSTextView>(ViewIds.tv_benefit_one).text = SpannableString(benefits[0]).apply {
                setSpan(BulletSpan(20, ContextCompat.getColor(this@PrivilegeActivity, R.color.fs_white_60)), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

}
