/*
 * Lets the user pick a month-year range to filter either balance statements or tax invoices,
 * chosen by the "FROM" intent extra. initViews first builds formatted month-year labels from the
 * view model's tier names or statement dates. It then prefills the FROM and TO fields from a saved
 * range or from the ends of the list, and wires pickers that reject inverted ranges. Show saves
 * the range through the view model and finishes with RESULT_OK, while Clear only restores the
 * defaults on screen. Analytics events for the active source are logged on view, clear and show.
 */
package com.dornevo.investor.nui.portfolio.filter

import android.content.DialogInterface
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.BaseLoadableScreen
import com.dornevo.investor.nui.dashboard.viewStatements.filter.StatementsFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.filter.TaxInvoicesFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.model2.DataItem
import com.dornevo.investor.util2.AppUtils
import kotlinx.android.synthetic.main.activity_view_statements_filter.*

class ViewStatementsFilterActivity :
    BaseLoadableScreen<ViewStatementsFilterViewModelFactory, ViewStatementsFilterViewModel>() {
    var source: String = ""
    // Labels shown in both pickers; each index matches dateOptions or statements, depending on
    // source.
    var dateValues: Array<String?> = arrayOf()
    private var statements: List<DataItem> = listOf()
    private var dateOptions: List<String> = listOf()
    override val toolbarTitle: String get() {
        return getString(R.string.lbl_filters)
    }

    override val viewModelClass get() = ViewStatementsFilterViewModel::class.java

    override val layoutId get() = R.layout.activity_view_statements_filter

    override fun showHomeAsUp(): Boolean {
        return true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        source = intent.getStringExtra("FROM") ?: ""
        dateOptions = viewModel.getDateOptions()
        statements = viewModel.getStatements()

        // Balance statements use the repository's tier names as dates. Any other source, including
        // a missing extra, uses each statement item's date, and a null date is formatted from an
        // empty string.
        if (source == "FROM_BALANCE_STATEMENT") {
            dateValues = arrayOfNulls(dateOptions.size)
            for (index in 0 until dateOptions.size) {
                dateValues[index] = AppUtils.formatMonthYear(dateOptions[index])
            }
        } else {
            dateValues = arrayOfNulls(statements.size)
            for (index in 0 until statements.size) {
                dateValues[index] = AppUtils.formatMonthYear(statements[index].date ?: "")
            }
        }

        // finish() only schedules the close, so the rest of initViews still runs on the empty
        // array; the later emptiness checks keep it from indexing into it.
        if (dateValues.isEmpty()) {
            showToast(getString(R.string.lbl_no_list_to_filter))
            finish()
        }

        // A saved range is reused only when both of its ends are non-empty; otherwise the full
        // span of the list is shown.
        if (source == "FROM_BALANCE_STATEMENT" &&
            !viewModel.getBalanceStatementRange().from.isNullOrEmpty() &&
            !viewModel.getBalanceStatementRange().to.isNullOrEmpty()
        ) {
            tv_from_value.text = viewModel.getBalanceStatementRange().from ?: ""
            tv_to_value.text = viewModel.getBalanceStatementRange().to
        } else if (source == "FROM_TAX_INVOICE" &&
            !viewModel.getTaxInvoiceRange().from.isNullOrEmpty() &&
            !viewModel.getTaxInvoiceRange().to.isNullOrEmpty()
        ) {
            tv_from_value.text = viewModel.getTaxInvoiceRange().from
            tv_to_value.text = viewModel.getTaxInvoiceRange().to
        } else {
            if (dateValues.isNotEmpty()) {
                // The last label becomes FROM and the first becomes TO. With three labels, FROM
                // shows index 2 and TO shows index 0.
                tv_from_value.text = dateValues[dateValues.size - 1]
                tv_to_value.text = dateValues[0]
            }
        }

        tv_from_value.setOnClickListener {
            showItemsDialog(dateValues as Array<out String>, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, pos: Int) {
                    val from = dateValues[pos] ?: ""
                    val to = tv_to_value.text.toString()

                    // A positive compareMonthYear result means the chosen FROM is later than the
                    // current TO, so the pick is dropped with a toast and the field keeps its old
                    // value.
                    if (AppUtils.compareMonthYear(from, to) > 0) {
                        showToast("FROM date should be <= TO date")
                        return
                    }
                    tv_from_value.text = dateValues[pos]
                }
            })
        }

        tv_to_value.setOnClickListener {
            showItemsDialog(dateValues as Array<out String>, object : DialogInterface.OnClickListener {
                // Mirrors the FROM picker: the chosen label becomes TO only if the current FROM is
                // not later than it.
                override fun onClick(dialog: DialogInterface, pos: Int) {
                    val from = tv_from_value.text.toString()
                    val to = dateValues[pos] ?: ""

                    if (AppUtils.compareMonthYear(from, to) > 0) {
                        showToast("TO date should be >= FROM date")
                        return
                    }
                    tv_to_value.text = dateValues[pos]
                }
            })
        }

        // Clear resets only the on-screen fields to the list ends; nothing is written to the
        // repository until Show is pressed.
        btn_clear.setOnClickListener {
            if (source == "FROM_BALANCE_STATEMENT") {
                viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_BALANCE_STATEMENTS_FILTER_CLEAR_CLICK)
            } else {
                viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_TAX_INVOICES_CLEAR_FILTER_CLICK)
            }

            if (dateValues.isNotEmpty()) {
                tv_from_value.text = dateValues[dateValues.size - 1]
                tv_to_value.text = dateValues[0]
            }
        }
        btn_show.setOnClickListener {
            if (source == "FROM_BALANCE_STATEMENT") {
                viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_BALANCE_STATEMENTS_FILTER_CLICK)
            } else {
                viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_TAX_INVOICES_FILTER_CLICK)
            }

            // Only the balance source writes a StatementsFilterData; every other source is stored
            // as a tax-invoice range. The saved strings are the formatted labels exactly as
            // displayed.
            if (source == "FROM_BALANCE_STATEMENT") {
                viewModel.saveBalanceStatementFilter(
                    StatementsFilterData(
                        tv_from_value.text.toString(),
                        tv_to_value.text.toString()
                    )
                )
            } else {
                viewModel.saveTaxInvoiceFilter(
                    TaxInvoicesFilterData(
                        tv_from_value.text.toString(),
                        tv_to_value.text.toString()
                    )
                )
            }

            // The caller gets RESULT_OK only on this path; leaving with Back or through the
            // empty-list exit sets no result.
            setResult(RESULT_OK)
            finish()
        }
    }

    // This runs on every resume, so returning to the screen logs another view event.
    override fun onResume() {
        super.onResume()
        if (source == "FROM_BALANCE_STATEMENT") {
            viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_BALANCE_STATEMENTS_FILTER_VIEW)
        } else {
            viewModel.logEvent(AnalyticsEvent.VIEW_STATEMENTS_TAX_INVOICES_FILTER_VIEW)
        }
    }
}
