/*
 * Shows a list of statement years and starts a download of the chosen year's statement when a row
 * is tapped. setupViews builds the year list from the view model's strings before it creates the
 * adapter. StatementAdapter reads the activity's years field on every call, so the rows always
 * follow that field. An empty result hides the list and shows the no-statements text. A row click
 * builds a full-year date-range URL and a file name and passes both to Navigator.openDownload.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.hall.balance_statement.hall

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.dashboard.viewStatements.model.StatementFailure
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util2.AppUtils
import kotlinx.android.synthetic.main.activity_yearly_statements.*
import kotlinx.android.synthetic.main.statement_view_item.view.*

class YearlyStatementActivity : BaseActivity<StatementFailure, YearlyStatementViewModelFactory,
    YearlyStatementViewModel>() {
    private lateinit var adapter: StatementAdapter
    // Filled only by updateStatementList; the adapter indexes straight into it, so every position
    // it asks for must be below its size.
    private var years: ArrayList<String> = arrayListOf()
    override fun showHomeAsUp(): Boolean = true
    override fun initViews(savedInstanceState: Bundle?) {
        setupViews()
    }
    // Returns the title that setupViews assigns, which is why setupViews sets the title before
    // calling updateToolbar.
    override val toolbarTitle: String get() = title.toString()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, so the event repeats each time the
        // screen returns to the front.
        viewModel.logEvent(AnalyticsEvent.VIEW_YEARLY_STATEMENTS_VIEW)
    }

    override val viewModelClass: Class<YearlyStatementViewModel>
        get() = YearlyStatementViewModel::class.java

    // Left empty because the year list is read synchronously from the view model instead of from
    // delivered data.
    override fun onDataReady(baseData: StatementFailure) {
    }

    override val layoutId: Int
        get() = R.layout.activity_yearly_statements

    private fun setupViews() {
        title = getString(R.string.lbl_view_yearly_statements)
        updateToolbar()

        // A fresh list, so calling setup again does not append onto years from an earlier call.
        years = ArrayList()


        updateStatementList()
        adapter = StatementAdapter()

        rv_statements.adapter = adapter
        rv_statements.layoutManager = LinearLayoutManager(this@YearlyStatementActivity)
        tv_view_yearly.apply {
            visibility = View.GONE
        }
    }

    private fun updateStatementList() {
        // Starts at -1 so the first parsed year always differs from it and is added.
        var prev = -1

        // Adds a year whenever it differs from the year of the previous entry
        for (i in viewModel.getYears().indices) {
            // Only neighbouring entries are compared: inputs parsing to 2021, 2021, 2020, 2021
            // give the rows 2021, 2020, 2021.
            if (AppUtils.parseYear(viewModel.getYears()[i]) != prev) {
                years.add(AppUtils.parseYear(viewModel.getYears()[i]).toString())
                prev = AppUtils.parseYear(viewModel.getYears()[i])
            }
        }
        // This check must run after the loop, because it decides visibility from the finished
        // list.
        if (years.isEmpty()) {
            tv_view_yearly.apply {
                visibility = View.GONE
            }
            rv_statements.visibility = View.GONE
            tv_no_statements.visibility = View.VISIBLE
        } else {
            tv_view_yearly.apply {
                visibility = View.GONE
            }
            rv_statements.visibility = View.VISIBLE
            tv_no_statements.visibility = View.GONE
        }
    }

    private inner class StatementAdapter : BaseListAdapter<String, StatementViewHolder>() {
        override fun getContentItem(position: Int): String {
            return years[position]
        }

        override val contentCount: Int
            get() = years.size

        override val contentLayoutRes: Int
            get() = R.layout.statement_view_item

        override fun createContentHolder(contentView: View): StatementViewHolder {
            return StatementViewHolder(contentView)
        }

    }

    private inner class StatementViewHolder(val view: View) : BaseViewHolder<String>(view) {
        private val textView: FSTextView = view.textview
        override fun bind(item: String?) {
            textView.text = item ?: ""

            itemView.setOnClickListener {
                val domain = getString(R.string.base_url)
                // For item 2021 the query is fromDate=2021-01-01&toDate=2021-12-31; base_url is
                // joined to the path with no separator added.
                val url = "${domain}api/fs/Wallet/DownloadStatement?fromDate=$item-01-01&toDate=$item-12-31"
                // Takes the text before the first @ in getEmail; an empty value gives YS__2021.
                val fileName = "YS_${viewModel.getEmail().split("@").get(0)}_$item"
                Navigator.openDownload(this@YearlyStatementActivity, url, fileName)
            }

        }

    }
}
