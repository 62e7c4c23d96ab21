/*
 * Shows balance statements and tax invoices in a two-page ViewPager, keeping the tab labels and
 * swipes in step. A logged-out user's deeplink is handed to the view model before the views are
 * set up. The fromSource string changes as pages scroll. It goes to the filter screen as the FROM
 * extra, and it picks which page is refreshed when that screen returns RESULT_OK.
 */
package com.dornevo.investor.nui.dashboard.viewStatements

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.presenter.ViewModelFragment
import com.dornevo.investor.nui.dashboard.viewStatements.balance.BalanceStatementFragment
import com.dornevo.investor.nui.dashboard.viewStatements.cash.BalanceStatementFragment as TaxInvoiceFragment
import com.dornevo.investor.nui.portfolio.filter.ViewStatementsFilterActivity
import kotlinx.android.synthetic.main.view_statements.*

class ViewStatementsActivity : ViewModelFragment() {

    // Holds either FROM_BALANCE_STATEMENT or FROM_TAX_INVOICE, which sets the filter mode and the
    // page refreshed after filtering.
    var fromSource = "FROM_BALANCE_STATEMENT"
    // Passed to startActivityForResult when the filter screen is opened.
    private val requestCode = 121
    // Assigned when the pager is set up, and again by the pager adapter in getItem.
    private var fragmentManager: FragmentManager? = null

    override val toolbarTitle: String
        get() = title.toString()

    override val layoutId: Int = R.layout.view_statements

    override fun showHomeAsUp(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        handleIncomingIntent()
        setupViews()
    }

    /**
     * handle deeplink target and navigate to home
     */
    private fun handleIncomingIntent() {

        if (intent != null && intent.data != null) {

            // Only a logged-out user's deeplink is stored through the view model before the user
            // is sent to the main screen; setupViews still runs afterwards.
            if (intent.data is Uri && !viewModel.isLoggedIn) {
                viewModel.handleDeeplink((intent.data as Uri).toString())
                Navigator.openMain(this)
            }

        }
    }

    // Keeps one tab label selected: true marks the balance statement tab, false marks the tax
    // invoice tab.
    private fun updateTabSelection(isBalanceDate: Boolean) {
        tv_balance_statement.isSelected = isBalanceDate
        tv_tax_invoice.isSelected = !isBalanceDate
    }

    private fun setupViews() {

        // Other investor types see no tab labels, but the pager still holds both pages and can be
        // swiped.
        if (viewModel.investorType == CurrencyType.TYPE_SINGAPORE) {
            tv_balance_statement.visibility = View.VISIBLE
            tv_tax_invoice.visibility = View.VISIBLE
            setTitle(getString(R.string.lbl_view_statements))
        } else {
            tv_balance_statement.visibility = View.GONE
            tv_tax_invoice.visibility = View.GONE
            setTitle(getString(R.string.lbl_view_balance_statements))
        }

        // Called after setTitle because toolbarTitle reads the activity title.
        updateToolbar()

        // The pager starts on page 0, so setup resets the source and logs the balance statement
        // event.
        fromSource = "FROM_BALANCE_STATEMENT"
        viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_BALANCE_STATEMENTS_CLICK)

        tv_balance_statement.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_BALANCE_STATEMENTS_CLICK)
            vp_statements.setCurrentItem(0, true)
        }

        tv_tax_invoice.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_TAX_INVOICES_CLICK)
            vp_statements.setCurrentItem(1, true)
        }

        updateTabSelection(true)
        fragmentManager = supportFragmentManager
        vp_statements.adapter = StatementsPagerAdapter(supportFragmentManager)
        vp_statements.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // position is the leftmost visible page, so while dragging from page 0 to page 1
                // it stays 0 until page 1 fully settles, and then it becomes 1.
                if (position == 0) {
                    fromSource = "FROM_BALANCE_STATEMENT"
                } else {
                    fromSource = "FROM_TAX_INVOICE"
                }
            }

            override fun onPageSelected(position: Int) {
                // Syncs the tab highlight when a page change is committed, whether by a swipe or
                // by a tab click.
                updateTabSelection(position == 0)
            }

        })
    }

    private fun openFilter() {
        val intent = Intent(this, ViewStatementsFilterActivity::class.java)
        intent.putExtra("FROM", fromSource)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result code, such as a cancelled filter, leaves both pages untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Pages are looked up by index in the stored manager's fragment list and then cast, so
            // that list must hold them in adapter order.
            if (fromSource == "FROM_BALANCE_STATEMENT") {
                (fragmentManager?.fragments?.get(0) as BalanceStatementFragment).updateSelection()
            } else {
                (fragmentManager?.fragments?.get(1) as TaxInvoiceFragment).updateMonthVisibility()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_VIEW)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled: Boolean

        // Only the filter item is consumed here; other items go to the base class.
        handled = when (item.itemId) {
            R.id.menu_filter -> {
                openFilter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_filter)?.isVisible = true

        return true
    }

    private inner class StatementsPagerAdapter(private val fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {

        /**
         * Also stores the adapter's manager in the outer field that onActivityResult reads;
         * position 0 yields the balance page and any other position yields the tax invoice page.
         */
        override fun getItem(position: Int): Fragment {
            this@ViewStatementsActivity.fragmentManager = fragmentManager
            return if (position == 0) {
                BalanceStatementFragment.create()
            } else {
                TaxInvoiceFragment.newInstance()
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
