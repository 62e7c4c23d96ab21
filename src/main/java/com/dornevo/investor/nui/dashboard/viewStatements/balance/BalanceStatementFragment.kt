/*
 * Shows the user's monthly balance statements as a list and lets them download one month's
 * statement. When the fragment resumes and nothing is loaded yet, it asks the view model to load.
 * Data comes back through onBaseData, which turns each entry into a MonthItem and switches between
 * the list and the empty-state text. The statements list and the loaded flag are shared by the
 * adapter, updateSelection and onBaseData, and both are reset each time the view is created.
 * updateSelection hides months outside the repository's filter range, and clicking a row builds a
 * download URL and file name for that month.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornevo.dornevo.R
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.dashboard.viewStatements.model.GetBalanceStatementFragmentData
import com.dornevo.investor.nui.dashboard.viewStatements.model.MonthItem
import com.dornevo.investor.nui.dashboard.viewStatements.model.StatementFailure
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util2.AppUtils
import kotlinx.android.synthetic.main.balance_statement_view.*
import kotlinx.android.synthetic.main.statement_view_item.view.*

class BalanceStatementFragment :
    ViewModelFragment<StatementFailure, BalanceStatementViewModelFactory, BalanceStatementViewModel>() {

    // Stays null until the view is created; the adapter reads statements directly instead of
    // keeping its own copy.
    private var adapter: StatementAdapter? = null
    // Each item's isVisible is 1 when the row is shown and 0 when it is hidden; items are marked,
    // never removed.
    private var statements: MutableList<MonthItem> = arrayListOf()
    // Stops the same data from being appended twice; it becomes true on the first data and is
    // reset in setupRecyclerView.
    private var loaded = false
    companion object {
        fun create() = BalanceStatementFragment()
    }

    override fun getViewModelClass() = BalanceStatementViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.balance_statement_view, container, false)

    private fun setupRecyclerView() {
        // Runs on every view creation, swaps in an empty list and a new adapter, and allows a reload.
        statements = arrayListOf()
        loaded = false
        adapter= StatementAdapter()
        rv_statements.adapter=adapter
        rv_statements.layoutManager = LinearLayoutManager(requireActivity())
        tv_view_yearly.setOnClickListener {
            Navigator.openYearlyStatement(requireContext())
        }
    }
    override fun onResume() {
        super.onResume()
        // A resume after the data has arrived does not fetch again, unless the view was recreated
        // since.
        if(!loaded)viewModel.loadBalanceStatement()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
     // Marks a month visible only when compareMonthYear puts it at or after the filter's from and
     // at or before its to, so both bounds are inclusive; a month before from or after to gets 0.
     fun updateSelection() {
        for(i in 0 until statements.size){
            if (AppUtils.compareMonthYear(statements[i].name,viewModel.getFilterData().from?:"")>=0) {

                if (AppUtils.compareMonthYear(statements[i].name,viewModel.getFilterData().to?:"")<=0) {
                    statements[i].isVisible = 1
                }
                else statements[i].isVisible=0
            } else {
                statements[i].isVisible=0
            }
            adapter?.notifyDataSetChanged()
        }

    }


    // Only GetBalanceStatementFragmentData is handled, whether it comes from the load or from a
    // notice event; while loaded is true, later batches are ignored.
    override fun onBaseData(baseData: StatementFailure) {
        when (baseData) {
            is GetBalanceStatementFragmentData -> {
                if(!loaded){
                    loaded=true
                    // Every formatted month starts visible (1), so the full list shows until
                    // updateSelection applies the filter.
                    baseData.balance!!.forEach {
                        statements.add(MonthItem(AppUtils.formatMonthYear(it), 1))
                    }
                    adapter?.notifyDataSetChanged()
                   // With no statements, the yearly link and the list are hidden and only the
                   // no-statements text shows.
                   if(statements.isEmpty()){
                       tv_view_yearly.visibility=View.GONE
                       rv_statements.visibility=View.GONE
                       tv_no_statements.visibility=View.VISIBLE
                   }
                    else{
                       tv_view_yearly.visibility=View.VISIBLE
                       rv_statements.visibility=View.VISIBLE
                       tv_no_statements.visibility=View.GONE
                   }

                }
            }
        }

    }


    /*
     * inner class statements adapter
     */
    private inner class StatementAdapter : BaseListAdapter<MonthItem, StatementViewHolder>() {
        /**
         * The count reads the live list, so notifyDataSetChanged picks up items added after the
         * adapter was created.
         */
        override val contentCount get() = statements.size

        override fun getContentItem(position: Int) = statements[position]

        override fun createContentHolder(view: View) =
            StatementViewHolder(view)

        override val contentLayoutRes = R.layout.statement_view_item
    }


    // Inner so that click handling can reach the fragment's viewModel, resources and activity.
    private inner class StatementViewHolder(val view: View) : BaseViewHolder<MonthItem>(view) {

        private val textView: FSTextView = view.textview


        override fun bind(item: MonthItem?) {
            // Hidden items keep their adapter position and are collapsed to 0x0 layout params, so
            // positions stay aligned with statements.
            if(item != null && item.isVisible==1) {
                itemView.visibility=View.VISIBLE
                val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT)
                params.setMargins(0,0,0,resources.getDimension(R.dimen.fs_margin_8).toInt())
                itemView.layoutParams=params
                textView.text = item.name
            }
            else{
                itemView.visibility=View.GONE
                itemView.layoutParams=RecyclerView.LayoutParams(0,0)
            }
            itemView.setOnClickListener {
               // Splits the name on a space: the first part is the month, given to
               // formatMonthNumber, and the second is the year. For "March 2021" with a month
               // number of 03, it requests fromDate=2021-03-01 and toDate=2021-03-31.
               val url= getString(R.string.base_url) + "api/fs/Wallet/DownloadStatement?fromDate=${item?.name?.split(" ")?.get(1)}" +
                       "-${AppUtils.formatMonthNumber(item?.name?.split(" ")?.get(0) ?: "")}-01&toDate=${item?.name?.split(" ")?.get(1)}-" +
                       "${AppUtils.formatMonthNumber(item?.name?.split(" ")?.get(0) ?: "")}-31&Monthly=true"
                // The file name joins "MS", the part of getUserEmail() before "@", the month
                // number and the year with underscores.
                Navigator.openDownload(requireActivity(),url,"MS_${viewModel.getUserEmail().split("@")[0]}" +
                        "_${AppUtils.formatMonthNumber(item?.name?.split(" ")?.get(0) ?: "")}" +
                        "_${item?.name?.split(" ")?.get(1)}")
            }
        }
    }
}
