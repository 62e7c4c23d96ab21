/*
 * Lets the user choose, for each loan-size range, whether to invest and which loan amounts to
 * accept, then returns the choices to the caller as an activity result. Input arrives as intent
 * extras built by createIntent. The view model's max-exposure flag picks the path: either ranges
 * are requested through the view model and merged with the saved settings in onDataReady, or
 * bindSettings builds a single item directly. Both paths fill the shared amountItems list, which
 * the adapter renders and the view holders edit in place. Saving runs validateItems, and only
 * enabled items are returned, under the same extra key used for input.
 */
package com.dornevo.investor.nui.setting.amount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.AmountRangeSettings
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.setting.amount.data.AmountState
import com.dornevo.investor.nui.setting.amount.data.GetLoanAmountRangeActivityData as LoanAmountRangeData
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.nui.view.RadioButtonItemView
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util.toCurrency
import com.dornevo.investor.util2.RadioGroupController

class AmountActivity : BaseActivity<AmountState, AmountViewModelFactory, AmountViewModel>() {

    companion object {
        /**
         * Key for the settings list in both the starting intent and the result intent returned on
         * save.
         */
        const val EXTRA_AMOUNT_SETTINGS_LIST = "EXTRA_AMOUNT_SETTINGS_LIST"
        const val LOAN_TYPE_ID = "LOAN_TYPE_ID"
        /**
         * Carries a two-element long array with the gold tier minimum first and the maximum
         * second.
         */
        const val GOLD_TIER_MIN_MAX = "GOLD_TIER_MIN_MAX"


        fun createIntent(
            context: Context,
            amountSettingsList: ArrayList<LoanTypeSettings.AmountSetting>,
            loanTypeId: Int,
            goldTierMin: Long,
            goldTierMax: Long
        ): Intent {
            return Intent(context, AmountActivity::class.java).apply {
                putExtra(EXTRA_AMOUNT_SETTINGS_LIST, amountSettingsList)
                putExtra(LOAN_TYPE_ID, loanTypeId)
                // Order matters: readers take index 0 as the minimum and index 1 as the maximum.
                putExtra(GOLD_TIER_MIN_MAX, longArrayOf(goldTierMin, goldTierMax))
            }
        }

    }

    /**
     * Backing list for the whole screen: the adapter reads it, view holders and the copy action
     * change its items, and validation and save iterate over it. Items are only ever appended.
     */
    private val amountItems: ArrayList<AmountRangeSettings> = arrayListOf()

    private val adapter: AmountAdapter by lazy {
        AmountAdapter()
    }

    /**
     * Alias of the lazy adapter, so both names refer to one instance.
     */
    private val amountAdapter: AmountAdapter
        get() = adapter

    override val viewModelClass: Class<AmountViewModel>
        get() = AmountViewModel::class.java

    /**
     * Each loan amount range is reset to the gold tier limits and disabled. It is then matched to
     * a saved setting whose minimum and maximum amount values equal its bounds, and a match
     * restores its loan amounts. For example, range 0..10000 with saved amounts "500.0" and "8000"
     * gets minLoan 500 and maxLoan 8000 and is enabled.
     */
    override fun onDataReady(baseData: AmountState) {
        when (baseData) {
            is LoanAmountRangeData -> {
                baseData.loanAmountRanges?.forEach { amountItem ->
                    amountItem.apply {
                        this.investmentRange = listOf(
                            baseData.goldTierMinMaxList?.get(0) ?: 0L,
                            baseData.goldTierMinMaxList?.get(1) ?: 0L
                        )
                        this.minInvestment = baseData.goldTierMinMaxList?.get(0) ?: 0L
                        this.maxInvestment = baseData.goldTierMinMaxList?.get(1) ?: 0L
                        // Cleared first so an unmatched range shows empty fields and stays
                        // disabled.
                        this.minLoan = null
                        this.maxLoan = null
                        this.enabled = false
                    }
                    baseData.settingList?.forEach {
                        if (amountItem.lowerBound == it.minimumAmountValue && amountItem.upperBound == it.maximumAmountValue) {
                            // Parsed through Double so a decimal string such as "500.0" still
                            // yields 500, with any fraction dropped; if several settings match,
                            // the last one wins.
                            amountItem.minLoan = it.minimumAmount?.toDouble()?.toLong()
                            amountItem.maxLoan = it.maximumAmount?.toDouble()?.toLong()
                            // A range counts as chosen only when both amounts parsed.
                            amountItem.enabled = amountItem.minLoan != null && amountItem.maxLoan != null
                        }
                    }
                    amountItems.add(amountItem)
                }
                // The adapter is attached only after the list is filled, so the first layout sees
                // every range.
                val rvAmount = findViewById<RecyclerView>(ViewIds.rv_amount)
                rvAmount.adapter = amountAdapter
            }
            else -> {
                return
            }
        }
    }

    override val layoutId: Int get() {
        return R.layout.activity_amount
    }

    override fun showHomeAsUp(): Boolean {
        return true
    }

    override fun initViews(bundle: Bundle?) {
        findViewById<FSButton>(ViewIds.btn_save).setOnClickListener {
            // Nothing is returned while validation fails; the error texts it wrote are shown by
            // the rebind it triggers.
            if (validateItems()) {
                viewModel.logEvent(AnalyticsEvent.AA_AUTO_INVEST_EDIT_AMOUNT_RANGE_SAVE_CLICK)
                val resultIntent = Intent().apply {
                    putExtra(
                        EXTRA_AMOUNT_SETTINGS_LIST,
                        ArrayList<LoanTypeSettings.AmountSetting>().apply {
                            amountItems.forEach {
                                // Disabled ranges are dropped, so the caller receives only the
                                // ranges the user invests in.
                                if (it.enabled) {
                                    add(LoanTypeSettings.AmountSetting().apply {
                                        minimumAmount = it.minLoan?.toString()
                                        maximumAmount = it.maxLoan?.toString()
                                        // With max exposure on, the range comes from the item's
                                        // getLoanRange; otherwise the investment range taken from
                                        // the incoming settings is sent back.
                                        loanAmountRange = if (viewModel.isMaxExposureEnabled()) {
                                            it.getLoanRange()
                                        } else {
                                            it.investmentRange
                                        }
                                    })
                                }
                            }
                        }
                    )
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
        intent.getIntExtra(LOAN_TYPE_ID, -1)
        // With the flag on, ranges are requested from the view model and arrive as
        // LoanAmountRangeData in onDataReady; with it off, a single item is built right here from
        // the first incoming setting.
        if (viewModel.isMaxExposureEnabled()) {
            viewModel.loadLoanAmountRanges(
                intent.getParcelableArrayListExtra<LoanTypeSettings.AmountSetting>(
                    EXTRA_AMOUNT_SETTINGS_LIST
                ),
                intent.getLongArrayExtra(
                    GOLD_TIER_MIN_MAX
                )
            )
        } else {
            val amountSettingsList: ArrayList<LoanTypeSettings.AmountSetting>? =
                intent.getParcelableArrayListExtra(
                    EXTRA_AMOUNT_SETTINGS_LIST
                )
            bindSettings(amountSettingsList)
        }
    }

    /**
     * Logs the view event on every resume, not only on first open.
     */
    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.AA_EDIT_AMOUNT_VIEW)
    }

    /**
     * Builds the only item of the non-max-exposure path from the first setting, whose
     * loanAmountRange supplies the investment limits at index 0 and 1 (0 when absent). Amounts
     * parse with toLongOrNull, so "500" gives 500 while "500.0" gives null and leaves the item
     * disabled.
     */
    private fun bindSettings(amountSettingsList: List<LoanTypeSettings.AmountSetting>?) {
        val amountItem = AmountRangeSettings().apply {
            this.investmentRange = amountSettingsList?.firstOrNull()?.loanAmountRange
            this.minInvestment = amountSettingsList?.firstOrNull()?.loanAmountRange?.get(0) ?: 0L
            this.maxInvestment = amountSettingsList?.firstOrNull()?.loanAmountRange?.get(1) ?: 0L
            // With no settings at all, the loan amounts and enabled keep their defaults.
            if (amountSettingsList.isNullOrEmpty().not()) {
                this.minLoan = amountSettingsList?.get(0)?.minimumAmount?.toLongOrNull()
                this.maxLoan = amountSettingsList?.get(0)?.maximumAmount?.toLongOrNull()
                this.enabled = this.minLoan != null && this.maxLoan != null
            }
        }
        amountItems.add(amountItem)
        val rvAmount = findViewById<RecyclerView>(ViewIds.rv_amount)
        rvAmount.adapter = amountAdapter
    }

    /**
     * Checks each enabled item and stores only the first error found. displayName holds the error
     * for the from field and description the one for the to field, as bind shows them. With
     * investment limits 100..5000, amounts 50..6000 report only the minimum error, 200..6000 the
     * maximum error, and 3000..2000 the min-above-max error.
     */
    private fun validateItems(): Boolean {
        var isValid = true
        var chosenAmount = false
        amountItems.forEach {
            if (it.enabled.not()) {
                return@forEach
            }
            chosenAmount = true
            // Old errors are cleared so a corrected item shows none after rebinding.
            it.displayName = null
            it.description = null

            when {
                // loan amount null
                it.minLoan == null -> {
                    isValid = false
                    it.displayName = getString(R.string.msg_general_empty_invalid)
                }
                it.maxLoan == null -> {
                    isValid = false
                    it.description = getString(R.string.msg_general_empty_invalid)
                }
                // The !! on minLoan and maxLoan hold because the earlier branches already caught
                // the null cases.
                it.minInvestment != null && it.minLoan!! < it.minInvestment!! -> {
                    isValid = false
                    it.displayName =
                        String.format(
                            getString(R.string.msg_aa3_amount_should_more),
                            it.minInvestment!!.toDouble().toCurrency(viewModel.getCountry(), compact = true)
                        )
                }
                it.maxInvestment != null && it.maxLoan!! > it.maxInvestment!! -> {
                    isValid = false
                    it.description =
                        String.format(
                            getString(R.string.msg_aa3_amount_should_less),
                            it.maxInvestment!!.toDouble().toCurrency(viewModel.getCountry(), compact = true)
                        )
                }
                it.minLoan!! > it.maxLoan!! -> {
                    isValid = false
                    it.displayName = getString(R.string.msg_aa3_amount_min_more_max)
                }
            }
        }
        // At least one range must be chosen.
        if (!chosenAmount) {
            showToast(getString(R.string.msg_aa3_amount_need_invest))
            isValid = false
        }
        if (!isValid) {
            // Rebinding is what makes the stored error texts appear in the fields.
            amountAdapter.notifyDataSetChanged()
        }
        return isValid
    }

    /**
     * Reads amountItems directly, so any change to that list needs a notify call to show.
     */
    private inner class AmountAdapter :
        BaseListAdapter<AmountRangeSettings, AmountViewHolder>() {

        override val contentCount: Int get() {
            return amountItems.size
        }

        override fun getContentItem(position: Int): AmountRangeSettings {
            return amountItems[position]
        }

        override val contentLayoutRes: Int get() {
            return R.layout.item_amount_list
        }

        override fun createContentHolder(view: View): AmountViewHolder {
            return AmountViewHolder(view)
        }
    }

    /**
     * Binds one range and edits it in place: the radio buttons toggle enabled, and the text
     * watchers write the typed amounts.
     */
    private inner class AmountViewHolder(view: View) : BaseViewHolder<AmountRangeSettings>(view) {
        private val rootView: View = view

        private val titleView: FSTextView = rootView.findViewById(ViewIds.tv_title)
        private val notInvestView: RadioButtonItemView = rootView.findViewById(ViewIds.rbiv_not_invest)
        private val investView: RadioButtonItemView = rootView.findViewById(ViewIds.rbiv_invest)
        private val fromEdit: FSEditText = rootView.findViewById(ViewIds.et_from)
        private val toEdit: FSEditText = rootView.findViewById(ViewIds.et_to)

        private val copyLayout: ConstraintLayout = rootView.findViewById(ViewIds.cl_copy)

        override fun bind(g: AmountRangeSettings?) {
            g?.also {
                // A fresh controller per bind keeps the selection callback tied to the item bound
                // now.
                val radioGroupController = RadioGroupController()

                if (it.lowerBound == null && it.upperBound == null) {
                    // A range without bounds only offers the invest option
                    titleView.visibility = View.GONE
                    copyLayout.visibility = View.GONE
                    notInvestView.visibility = View.GONE
                    investView.let {
                        it.hideRadioButton()
                        it.bind(getString(R.string.lbl_aa3_amount_invest), null)
                    }
                    // Binding forces this item on, since the not-invest choice is hidden.
                    it.enabled = true
                } else {
                    titleView.visibility = View.VISIBLE
                    // Only the range starting at 0 offers copy; a click copies its amounts and
                    // enabled state to every range and clears all errors.
                    if (it.lowerBound == 0L) {
                        copyLayout.visibility = View.VISIBLE
                        copyLayout.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View) {
                                p0.hideKeyboard()
                                amountItems.forEach { item ->
                                    item.minLoan = it.minLoan
                                    item.maxLoan = it.maxLoan
                                    item.enabled = it.enabled
                                    item.description = null
                                    item.displayName = null
                                }
                                amountAdapter.notifyDataSetChanged()
                            }
                        })
                    } else {
                        copyLayout.visibility = View.GONE
                    }
                    notInvestView.visibility = View.VISIBLE
                    investView.showRadioButton()
                    // Index 1 is invest, so an enabled item shows invest selected; choosing an
                    // option sets enabled to whether invest was picked.
                    radioGroupController.setRadios(
                        listOf(
                            notInvestView to getString(R.string.lbl_aa3_amount_not_invest),
                            investView to getString(R.string.lbl_aa3_amount_invest)
                        ),
                        selectedIndex = if (it.enabled) 1 else 0,
                        onChecked = { newSelected ->
                            it.enabled = newSelected == investView
                        }
                    )

                    // With bounds 0..10000 the under-text shows 10000, with 10000..50000 the
                    // between-text shows both bounds, and the remaining case shows only the lower
                    // bound.
                    when {
                        it.lowerBound == 0L && it.upperBound != null -> {
                            titleView.text =
                                String.format(
                                    getString(R.string.lbl_aa3_amount_loan_size_under),
                                    it.upperBound!!.toDouble().toCurrency(viewModel.getCountry(), withDecimal = false)
                                )
                        }
                        it.lowerBound != null && it.upperBound != null -> {
                            titleView.text =
                                String.format(
                                    getString(R.string.lbl_aa3_amount_loan_size_between),
                                    it.lowerBound!!.toDouble().toCurrency(viewModel.getCountry(), withDecimal = false),
                                    it.upperBound!!.toDouble().toCurrency(viewModel.getCountry(), withDecimal = false)
                                )
                        }
                        else -> {
                            titleView.text =
                                String.format(
                                    getString(R.string.lbl_aa3_amount_loan_size_more),
                                    it.lowerBound!!.toDouble().toCurrency(viewModel.getCountry(), withDecimal = false)
                                )
                        }
                    }
                }

                // Hints show the investment limits, or "--" when none is set.
                fromEdit.hint = String.format(
                    getString(R.string.lbl_aa3_amount_from),
                    it.minInvestment?.toDouble()?.toCurrency(viewModel.getCountry(), compact = true) ?: "--"
                )
                toEdit.hint = String.format(
                    getString(R.string.lbl_aa3_amount_to),
                    it.maxInvestment?.toDouble()?.toCurrency(viewModel.getCountry(), compact = true) ?: "--"
                )

                // The tag holds the watcher added on the previous bind, which may belong to
                // another item. Removing it before setText keeps the new text from being written
                // into that item and from flipping its enabled state.
                if (fromEdit.tag != null) {
                    fromEdit.removeTextChangedListener(fromEdit.tag as TextWatcher)
                }
                if (toEdit.tag != null) {
                    toEdit.removeTextChangedListener(toEdit.tag as TextWatcher)
                }
                // Filled before the new watchers are attached, so showing saved amounts does not
                // mark the item enabled.
                fromEdit.setText(it.minLoan?.toString())
                toEdit.setText(it.maxLoan?.toString())

                fromEdit.error = it.displayName
                toEdit.error = it.description
                // Strips dollar signs, commas and dots before parsing, so "1,500" becomes 1500 and
                // "12.50" becomes 1250; an emptied field stores 0, not null. Any edit also
                // switches the range to invest.
                val fromWatcher = object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        p0.toString().replace("[$,.]".toRegex(), "").let { number ->
                            if (number.isNullOrEmpty()) {
                                it.minLoan = 0L
                            } else {
                                it.minLoan = number.toLong()
                            }
                        }
                        if (!it.enabled) {
                            it.enabled = true
                            radioGroupController.select(investView)
                        }
                    }

                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }
                }
                // Kept in the tag so the next bind can detach it.
                fromEdit.tag = fromWatcher
                fromEdit.addTextChangedListener(fromWatcher)
                // Follows the same rules as the from watcher but writes maxLoan.
                val toWatcher = object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        p0.toString().replace("[$,.]".toRegex(), "").let { number ->
                            if (number.isNullOrEmpty()) {
                                it.maxLoan = 0L
                            } else {
                                it.maxLoan = number.toLong()
                            }
                        }
                        if (!it.enabled) {
                            it.enabled = true
                            radioGroupController.select(investView)
                        }
                    }

                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }
                }
                toEdit.tag = toWatcher
                toEdit.addTextChangedListener(toWatcher)
            }
        }

        fun getView(): View {
            return rootView
        }
    }

}
