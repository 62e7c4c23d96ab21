/*
 * Lists months that have tax-invoice statements and lets the user download a month's invoice by
 * tapping its row. On resume the fragment asks BalanceStatementViewModel to load statements. Each
 * BalanceResult that comes back through onBaseData is turned into formatted month-year MonthItem
 * rows in monthItems. StatementAdapter reads that list directly. The loaded flag ties these steps
 * together: setupViews clears it for each new view, and the first handled result sets it, which
 * stops further loads and makes later results be ignored.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.cash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornevo.dornevo.R
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.dashboard.viewStatements.model2.BalanceResult
import com.dornevo.investor.nui.dashboard.viewStatements.model2.ErrorResult
import com.dornevo.investor.nui.dashboard.viewStatements.model2.MonthItem
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util2.AppUtils
import kotlinx.android.synthetic.main.balance_statement_view.*
import kotlinx.android.synthetic.main.statement_view_item.view.*

class BalanceStatementFragment : ViewModelFragment<ErrorResult, BalanceStatementViewModelFactory,
    BalanceStatementViewModel>() {

  // Supplies the view model class to ViewModelFragment; the type arguments pair it with
  // BalanceStatementViewModelFactory and ErrorResult data.
  override fun getViewModelClass() = BalanceStatementViewModel::class.java

  companion object{
    fun newInstance(): BalanceStatementFragment{
      return BalanceStatementFragment()
    }
  }

  // While true, onResume skips loading and onBaseData drops further results, so rows are never
  // appended twice for the same view.
  private var loaded = false
  // Backing list read live by StatementAdapter; rows are appended in the order the balance entries
  // arrive.
  private var monthItems: MutableList<MonthItem>  = mutableListOf()
  private var adapter: StatementAdapter? = null


  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.balance_statement_view, container, false)
  }

  override fun onResume() {
    super.onResume()
    // A resume before any result has been handled starts another load.
    if(!loaded){
      viewModel.loadStatements()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViews()
  }

  // Runs for every new view: rows and the loaded flag are reset so a recreated view fills from
  // scratch, and a fresh adapter is attached.
  private fun setupViews() {
    tv_view_yearly.isVisible = false
    monthItems = mutableListOf()
    loaded = false
    adapter = StatementAdapter()
    rv_statements.adapter = adapter
    rv_statements.layoutManager = LinearLayoutManager(requireActivity())
  }

  // visible is 1 for months inside the configured from/to range, 0 otherwise
  fun updateMonthVisibility() {
    for (i in 0 until monthItems.size) {
      // A null bound is compared as an empty string; for example, with from in March and to in
      // June of one year, April gets 1 and July gets 0.
      if (AppUtils.compareMonthYear(monthItems.get(i).name, viewModel.getStatementAccount().from ?: "") >= 0
      ) {
        if (AppUtils.compareMonthYear(
            monthItems.get(i).name, viewModel.getStatementAccount().to ?: ""
          ) <= 0
        )
          monthItems[i].visibility = 1
        else
          monthItems[i].visibility = 0
      } else {
        monthItems[i].visibility = 0
      }
      adapter?.notifyDataSetChanged()
    }
  }
  override fun onBaseData(baseData: ErrorResult) {
    when(baseData){
      is BalanceResult ->{
        // Drops repeated results, such as a notice event arriving after a load already filled the
        // list.
        if(loaded){
          return
        }
        loaded = true
        // Each entry's date is formatted into the row name, and the row starts visible (1); a null
        // date is formatted from an empty string.
        for (i in 0 until baseData.balance?.size!!) {
          monthItems.add(MonthItem(AppUtils.formatMonthYear(baseData.balance[i].date ?: ""), 1))
        }
        adapter?.notifyDataSetChanged()
        // With no rows, the empty-state text replaces the list; the yearly link stays hidden in
        // both cases.
        if(monthItems.isEmpty()){
          tv_view_yearly.isVisible = false
          rv_statements.isVisible = false
          tv_no_statements.isVisible = true

        } else {
          tv_view_yearly.isVisible = false
          rv_statements.isVisible = true
          tv_no_statements.isVisible = false
        }

      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private inner class StatementViewHolder(view: View) : BaseViewHolder<MonthItem>(view) {
    val view: View = view
    private val textView: FSTextView = view.textview

    override fun bind(data: MonthItem?) {
      // Hidden rows get GONE plus 0×0 layout params, while visible rows are restored to full width
      // with a bottom margin of fs_margin_8, since holders are reused between rows.
      if(data?.visibility == 1) {
        itemView.isVisible = true
        itemView.layoutParams =
          RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
          ).apply {

            // resources is the fragment's, reachable because the holder is an inner class.
            val marginBottom = resources.getDimension(R.dimen.fs_margin_8).toInt()
            setMargins(0, 0, 0, marginBottom)

          }
        textView.text = data?.name

      } else {
        itemView.isVisible = false
        itemView.layoutParams = RecyclerView.LayoutParams(0,0)
        }

      // the item name has the form "<month> <year>"
      itemView.setOnClickListener {
        // The year comes from the name's second word and the month number from its first, so
        // "March 2021" gives year=2021 and month=formatMonthNumber("March"); the file name joins
        // TI_, the part of getEmail() before '@', that month number and the year with underscores.
        Navigator.openDownload(requireActivity(), getString(R.string.base_url) + "api/fs/v2/members/me/tax_invoice?year=" + data?.name
          ?.split(" ")?.get(1) + "&month=" +  AppUtils.formatMonthNumber(data?.name?.split(" ")?.get(0) ?: "") + "" , "TI_" +  viewModel.getEmail().split("@").get(0) + "_" +  AppUtils.formatMonthNumber(data?.name?.split(" ")?.get(0) ?: "") + "_" + data?.name?.split(" ")?.get(1))
      }
    }
  }

  // contentCount still counts rows whose visibility is 0, so hidden months keep their positions.
  private inner class StatementAdapter :
    BaseListAdapter<MonthItem, StatementViewHolder>() {
    override val contentCount: Int
      get() = monthItems.size

    override fun getContentItem(position: Int): MonthItem {
      return monthItems.get(position)
    }

    override fun createContentHolder(view: View): StatementViewHolder {
      return StatementViewHolder(view)
    }

    override val contentLayoutRes: Int
      get() = R.layout.statement_view_item
  }
}
