/*
 * Shows one step of a wealth questionnaire, binds a shared WealthInfo object to its inputs, and
 * checks and saves it on continue. onViewCreated shows or hides sections by country, restores
 * stored answers and calls loadSaData. onBaseData then attaches choice dialogs to the employment
 * and accredited fields when a DataWealthInfoFragmentData arrives. On continue, validateAndSave
 * copies visible inputs back into wealthState before saveWealthInfo is called. A
 * SaveSAFragmentData passed to onBaseData moves the flow on through host. Dialog picks and
 * validation both write into the same wealthState instance, so later steps see every earlier edit.
 */
package com.dornevo.investor.nui.launch.sa.wealth

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.WealthInfo
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.results.DataWealthInfoFragmentData
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.nui.launch.sa.SAListener as stepmap
import com.dornevo.investor.nui.view.CheckboxItemView
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.nui.view.SelectItemView
import com.dornevo.investor.util2.InputValidator

/**
 * Screen data from the view model reaches this fragment through onBaseData, typed as FragmentData.
 */
class WealthInfoOneFragment : ViewModelFragment<FragmentData, WealthViewModelFactory, WealthViewModel>() {

    /**
     * Set only when the attaching context implements stepmap; otherwise it stays null and
     * host?.onNext() does nothing.
     */
    private var host: stepmap? = null
    /**
     * The first read caches whatever getWealthInfo returns; dialog picks and validateAndSave
     * change that same instance, and it is what saveWealthInfo receives.
     */
    private val wealthState: WealthInfo by lazy {
        viewModel.getWealthInfo()
    }

    companion object Factory {
        fun create() = WealthInfoOneFragment()
    }


    override fun getViewModelClass(): Class<WealthViewModel> {
        return WealthViewModel::class.java
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is stepmap) {
            host = context
        }
    }

    /**
     * Clearing host stops a SaveSAFragmentData that arrives after detach from calling onNext on
     * the old context.
     */
    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wealth_info_one, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs the view event again.
        viewModel.logEvent(AnalyticsEvent.SA_WEALTH_ONE_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.iv_top)
            .setImageResource(R.drawable.ic_wealth)

        requireView().findViewById<FSTextView>(ViewIds.tv_top_title)
            .text = getString(R.string.lbl_sa_wealth_title)

        requireView().findViewById<FSTextView>(ViewIds.tv_top_content)
            .text = getString(R.string.lbl_sa_wealth_description)

        requireView().findViewById<FSTextView>(ViewIds.tv_continue)
            .text = getString(R.string.btn_continue)

        // The four source-of-wealth checkboxes start from the stored flags; their states are read
        // back only when cl_content_inheritance is visible.
        requireView().findViewById<CheckboxItemView>(ViewIds.civ_inheritance).bind(
            getString(R.string.ph_wealth_from_inheritance), wealthState.isFromInheritance)

        requireView().findViewById<CheckboxItemView>(ViewIds.civ_gift).bind(
            getString(R.string.ph_wealth_from_gift), wealthState.isFromGift)

        requireView().findViewById<CheckboxItemView>(ViewIds.civ_asset).bind(
            getString(R.string.ph_wealth_from_assets), wealthState.isFromAsset)

        requireView().findViewById<CheckboxItemView>(ViewIds.civ_other).bind(
            getString(R.string.ph_wealth_from_others), wealthState.isFromOthers)

        requireView().findViewById<ConstraintLayout>(ViewIds.cl_content_inheritance)
            .setVisibility(if (viewModel.isNotMalaysia()) View.VISIBLE else View.GONE)

        // Restores the chosen status text and reapplies the Singapore order-5 rule, so the locked
        // "other" checkbox stays locked when the screen is rebuilt.
        requireView().findViewById<FSEditText>(ViewIds.et_status).setText(wealthState.employmentStatusString)
        updateOtherChoice(wealthState.employmentStatusOrder)

        requireView().findViewById<FSTextView>(ViewIds.tv_accredited_status)
            .text = if (viewModel.getCountryType() == CurrencyType.TYPE_MALAYSIA) getString(R.string.ph_wealth_accredited_status_desc_my)
        else {
            getString(R.string.ph_wealth_accredited_status_desc)
        }
        requireView().findViewById<FSEditText>(ViewIds.et_accredited_status).setText(wealthState.accreditedStatusString)

        // The accredited field and its label appear only when isMalaysia() is true; the hint is
        // then picked separately by comparing getCountryType with TYPE_MALAYSIA.
        if (viewModel.isMalaysia()) {
            requireView().findViewById<FSEditText>(ViewIds.et_accredited_status).visibility = View.VISIBLE
            requireView().findViewById<FSTextView>(ViewIds.tv_accredited_status).visibility = View.VISIBLE

            if (viewModel.getCountryType() == CurrencyType.TYPE_MALAYSIA) {
                requireView().findViewById<FSEditText>(ViewIds.et_accredited_status).hint = getString(R.string.lbl_accredited_status_placeholder_my)
            } else {
                requireView().findViewById<FSEditText>(ViewIds.et_accredited_status).hint = getString(R.string.lbl_accredited_status_placeholder)
            }
        } else {
            requireView().findViewById<FSEditText>(ViewIds.et_accredited_status).visibility = View.GONE
            requireView().findViewById<FSTextView>(ViewIds.tv_accredited_status).visibility = View.GONE
        }

        // The tax selector is hidden for Indonesia, and validateAndSave checks it only while it is
        // visible.
        if (viewModel.getCountryType() != CurrencyType.TYPE_INDONESIA) {
            requireView().findViewById<SelectItemView>(ViewIds.siv_tax).visibility = View.VISIBLE
            // The title puts the country name into the ph_citizenship_tax_resident format string,
            // with yes and no labels and the stored isTaxResidency as the starting value.
            requireView().findViewById<SelectItemView>(ViewIds.siv_tax).bind(
                String.format(
                    getString(R.string.ph_citizenship_tax_resident), when (viewModel.getCountryType()) {
                        CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_singapore)
                        CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_indonesia)
                        CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_malaysia)
                    }
                ), getString(R.string.btn_yes), getString(R.string.btn_no), wealthState.isTaxResidency
            ) {
                // The exempted note shows only when the callback's flag is true and the country is
                // Singapore; every other case hides it.
                if (it && viewModel.getCountryType() == CurrencyType.TYPE_SINGAPORE) {
                    requireView().findViewById<FSTextView>(ViewIds.tv_tax_exempted).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<FSTextView>(ViewIds.tv_tax_exempted).visibility = View.GONE
                }
            }
        } else {
            requireView().findViewById<SelectItemView>(ViewIds.siv_tax).visibility = View.GONE
        }

        // Logs the click and hides the keyboard, then saves only if validation passes; the true
        // flag is passed on to saveWealthInfo unchanged.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_WEALTH_ONE_CONTINUE_CLICK)
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_continue).hideKeyboard()
            if (validateAndSave()) {
                viewModel.saveWealthInfo(wealthState, true)
            }
        }

        // Until onBaseData receives a DataWealthInfoFragmentData, neither status field gets a
        // click handler from this fragment.
        viewModel.loadSaData(true)
    }

    /**
     * Returns true only when the tax choice is made or hidden, employmentStatusId is non-zero, and
     * the accredited field is hidden or passes InputValidator. A failed tax check skips the later
     * checks. Example: tax hidden and status id 0 sets an error on et_status and returns false. It
     * writes tax and checkbox answers into wealthState even when a later check fails.
     */
    private fun validateAndSave(): Boolean {
        var isValid = true

        if (requireView().findViewById<SelectItemView>(ViewIds.siv_tax).visibility == View.VISIBLE) {
            if (!requireView().findViewById<SelectItemView>(ViewIds.siv_tax).isAnySelected()) {
                isValid = false
                requireView().findViewById<SelectItemView>(ViewIds.siv_tax).setError(getString(R.string.msg_selection_invalid))
            } else {
                // Stored as whether the left option of the selector is selected.
                wealthState.isTaxResidency = requireView().findViewById<SelectItemView>(ViewIds.siv_tax).isLeftSelected()
            }
        }

        if (isValid) {
            // 0 means no status was picked; a picked item with a null id is also stored as 0, so
            // it fails here too.
            if (wealthState.employmentStatusId == 0) {
                requireView().findViewById<FSEditText>(ViewIds.et_status)
                    .setError(getString(R.string.msg_general_empty_invalid))
            } else {

                // When the group is hidden, the flags keep the values that came from
                // getWealthInfo.
                if (requireView().findViewById<ConstraintLayout>(ViewIds.cl_content_inheritance).visibility == View.VISIBLE) {
                    wealthState.isFromInheritance = requireView().findViewById<CheckboxItemView>(ViewIds.civ_inheritance).isChecked()
                    wealthState.isFromGift = requireView().findViewById<CheckboxItemView>(ViewIds.civ_gift).isChecked()
                    wealthState.isFromAsset = requireView().findViewById<CheckboxItemView>(ViewIds.civ_asset).isChecked()
                    wealthState.isFromOthers =
                        requireView().findViewById<CheckboxItemView>(ViewIds.civ_other).isChecked()
                }

                // Only the field's text is validated; the accreditedStatus id comes from the
                // dialog pick.
                if (requireView().findViewById<FSEditText>(ViewIds.et_accredited_status).visibility == View.VISIBLE &&
                    !InputValidator.isValidInput(requireView().findViewById<FSEditText>(ViewIds.et_accredited_status).text.toString())
                ) {
                    requireView().findViewById<FSEditText>(ViewIds.et_accredited_status)
                        .setError(getString(R.string.msg_general_empty_invalid))
                } else {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Handles two kinds of result: DataWealthInfoFragmentData supplies the choice lists, and
     * SaveSAFragmentData ends the step.
     */
    override fun onBaseData(baseData: FragmentData) {
        if (baseData is DataWealthInfoFragmentData) {
            baseData.employmentStatusList?.let { statusList ->
                val str = Array(statusList.size) { index -> "" }
                for (i in 0 until statusList.size) {
                    str[i] = statusList[i].name

                    requireView().findViewById<FSEditText>(ViewIds.et_status)
                        .setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                    requireView().findViewById<FSEditText>(ViewIds.et_status).setOnClickListener {
                        showItemsDialog(str, DialogInterface.OnClickListener { dialog, which ->
                            val selectedItem = statusList[which]
                            requireView().findViewById<FSEditText>(ViewIds.et_status)
                                .setText(selectedItem.name)
                            // A null id becomes 0, which validateAndSave treats as not chosen.
                            wealthState.employmentStatusId = selectedItem.id?.toInt() ?: 0
                            wealthState.employmentStatusOrder = selectedItem.order
                            wealthState.employmentStatusString = selectedItem.name
                            // Reapplies the checkbox lock for the newly chosen order, for example
                            // unlocking "other" after moving away from order 5.
                            updateOtherChoice(selectedItem.order)
                        })
                    }
                }
            }

            baseData.accreditedStatusList?.let { accreditedList ->
                if (viewModel.isMalaysia()) {
                    val str = Array(accreditedList.size) { index -> "" }
                    for (i in 0 until accreditedList.size) {
                        // Null names appear as empty rows in the dialog.
                        str[i] = accreditedList[i].name.orEmpty()
                        requireView().findViewById<FSEditText>(ViewIds.et_accredited_status)
                            .setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        requireView().findViewById<FSEditText>(ViewIds.et_accredited_status)
                            .setOnClickListener {
                                showItemsDialog(str, DialogInterface.OnClickListener { dialog, which ->
                                    val selectedItem = accreditedList[which]
                                    requireView().findViewById<FSEditText>(ViewIds.et_accredited_status)
                                        .setText(selectedItem.name)
                                    // A null id is stored as 0; accreditedStatusString takes the
                                    // item's name as it is.
                                    wealthState.accreditedStatus = selectedItem.id?.toInt() ?: 0
                                    wealthState.accreditedStatusString = selectedItem.name
                                })
                            }
                    }
                }
            }
        } else if (baseData is SaveSAFragmentData) {
            // Moves the host to the next step; nothing happens if host is null.
            host?.onNext()
        }
    }

    // In Singapore, employment status order 5 forces the "other" source of wealth to stay checked.
    private fun updateOtherChoice(order: Int) {
        // The else branch only makes the checkbox clickable again and leaves its checked state
        // alone. For example, switching from order 5 to order 3 in Singapore leaves "other"
        // checked, but the user can now untick it.
        if (viewModel.getCountryType() == CurrencyType.TYPE_SINGAPORE && order == 5) {
            requireView().findViewById<CheckboxItemView>(ViewIds.civ_other)
                .setChecked(true)
            requireView().findViewById<CheckboxItemView>(ViewIds.civ_other)
                .isClickable = false
        } else {
            requireView().findViewById<CheckboxItemView>(ViewIds.civ_other)
                .isClickable = true
        }
    }
}
