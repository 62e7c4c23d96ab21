/*
 * Lets the user tick industries in a list whose header row toggles them all. initViews reads the
 * earlier selections from the intent and asks the view model to load industries. onDataReady then
 * sets each item's selected flag against those selections and attaches the adapter. Row and header
 * callbacks change the shared industries list and allChecked, then redraw the whole list. On home
 * or back, the full list is returned as the activity result.
 */
package com.dornevo.investor.nui.setting.selectIndustry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.Country
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.setting.selectIndustry.state.Failure
import com.dornevo.investor.nui.setting.selectIndustry.state.DataSelectIndustryActivityData as IndustryData
import com.dornevo.investor.nui.view.CheckboxItemView
import com.dornevo.investor.nui.view.FSRecyclerView
import com.dornevo.investor.nui.view.FSTextView

class SelectIndustryActivity : BaseActivity<Failure, SelectIndustryViewModelFactory, SelectIndustryViewModel>() {

    /**
     * Drives the header checkbox. updateAllChecked recomputes it after row changes, and
     * setAllChecked sets it directly.
     */
    private var allChecked = false
    private val adapter by lazy { SelectIndustryAdapter() }
    /**
     * Shared by the adapter, both callbacks and the result. It stays empty until onDataReady
     * receives a list, so leaving early returns an empty list.
     */
    private var industries: List<Country> = listOf()
    /**
     * Filled from the intent in initViews before loading starts, so onDataReady can match items
     * against it by industryId.
     */
    private val initialSelections = arrayListOf<LoanTypeSettings.Industry>()

    override val viewModelClass: Class<SelectIndustryViewModel>
        get() = SelectIndustryViewModel::class.java

    override fun onDataReady(baseData: Failure) {
        when (baseData) {
            is IndustryData -> {
                // A null list, as in the error state, leaves the screen unchanged and the adapter
                // unattached.
                baseData.list?.let { loadedList ->
                    industries = loadedList
                    // Industries passed in through the intent start out unchecked
                    industries.forEach {
                        it.selected = initialSelections.find { selected ->
                            it.id == selected.industryId
                        } == null
                    }
                    // Runs after the flags are set, so the header is bound with the correct state
                    // when the adapter attaches.
                    updateAllChecked()
                    this.findViewById<FSRecyclerView>(ViewIds.rv_select_industry_list).apply {
                        adapter = this@SelectIndustryActivity.adapter
                    }
                }
            }
        }
    }

    override fun shouldInterceptHomeClick(): Boolean {
        // Reuses the EXTRA_INDUSTRIES key but returns every Country with its selected flag, not
        // only the ticked ones, and not Industry objects.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("EXTRA_INDUSTRIES", industries.toCollection(arrayListOf()))
        })
        return false
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra gives no selections, so every loaded industry starts selected.
        initialSelections.addAll(intent.getParcelableArrayListExtra<LoanTypeSettings.Industry>("EXTRA_INDUSTRIES") ?: arrayListOf())
        findViewById<FSRecyclerView>(ViewIds.rv_select_industry_list).emptyView = findViewById<FSTextView>(ViewIds.tv_empty)
        viewModel.loadIndustries()
    }

    override fun onBackPressed() {
        // Sets the result before super finishes the activity, so back returns the same data as
        // home.
        shouldInterceptHomeClick()
        super.onBackPressed()
    }


    private fun setAllChecked(checked: Boolean) {
        allChecked = checked
        industries.forEach {
            it.selected = checked
        }
        // Redraws the header and every row, because each row's checkbox reflects the new flag.
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.AA_EDIT_INDUSTRIES_VIEW)
    }

    // True only when there is at least one industry and every industry is selected
    private fun updateAllChecked() {
        // For example, selected, unselected, selected folds null to true, then to false, then
        // stays false. An empty list leaves null, which becomes false.
        allChecked = industries.fold(null) { acc: Boolean?, next: Country ->
            if (next.selected) {
                if (acc == null) true else acc
            } else {
                when {
                    acc == null -> false
                    acc -> false
                    else -> acc
                }
            }
        } ?: false
    }


    override fun showHomeAsUp(): Boolean = true

    override val layoutId: Int get() = R.layout.activity_select_industry

    inner class SelectIndustryAdapter : BaseListAdapter<Country, SelectIndustryViewHolder>() {
        override val contentLayoutRes get() = R.layout.item_select_industry_list
        override val headerLayoutRes get() = R.layout.item_select_industry_list_all

        override val contentCount get() = industries.size

        override fun getContentItem(position: Int) = industries[position]

        override val hasHeader get() = true

        /**
         * Passes setAllChecked as the header's callback, so ticking "select all" sets every item
         * to the same value.
         */
        override fun onHeaderBound(view: View) {
            view.findViewById<CheckboxItemView>(ViewIds.civ_industry)?.apply {
                bind(getString(R.string.lbl_select_all), allChecked, this@SelectIndustryActivity::setAllChecked)
            }
        }

        override fun createContentHolder(view: View): SelectIndustryViewHolder {
            return SelectIndustryViewHolder(view)
        }
    }


    inner class SelectIndustryViewHolder(val view: View) : BaseViewHolder<Country>(view) {
        override fun bind(industry: Country?) {
            (view as CheckboxItemView).bind(industry?.name ?: "", industry?.selected, {
                industry?.selected = it
                updateAllChecked()
                adapter.notifyDataSetChanged()
            })
        }

    }
}
