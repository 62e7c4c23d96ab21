/*
 * Runs the first wealth-info step. It fills a status field and four source checkboxes from an
 * RdnWealthInfo, lets the user pick an employment status from a list the view model loads, and
 * saves when the user continues. The picker, the validator and the save call all share one
 * RdnWealthInfo instance, so every edit lands in the object that is sent. Results arrive
 * asynchronously in onBaseData: a status list wires up the picker, and a save result moves the
 * flow on through the host listener.
 */
package com.dornevo.investor.nui.launch.rdn.wealth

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
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.GetEmploymentStatusRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.view.CheckboxItemView
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util2.validation.isValid

class RdnWealthInfoOneFragment : ViewModelFragment<RdnFragmentData, RdnWealthInfoViewModelFactory, RdnWealthInfoViewModel>() {

    override fun getViewModelClass() = RdnWealthInfoViewModel::class.java

    /**
     * Set only when the attaching context implements RdnNavigationListener, and cleared in
     * onDetach so the fragment does not keep its host after detaching; calls made through it are
     * skipped while it is null.
     */
    private var host: RdnNavigationListener? = null

    /**
     * Built on first use, in onViewCreated, from the repository's user status; the picker and
     * isInputValid then change this same object, which is passed to the save for the life of this
     * fragment instance.
     */
    private val rdnWealthInfoData by lazy { viewModel.getRdnWealthInfo() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootLayout = inflater.inflate(R.layout.fragment_rdn_wealth_info_one, container,false)
        return rootLayout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? RdnNavigationListener)?.let { host = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_top).setImageResource(R.drawable.ic_wealth)
        requireView().findViewById<FSTextView>(R.id.tv_top_title).text = getString(R.string.lbl_rdn_wealth_info_title)
        requireView().findViewById<FSTextView>(R.id.tv_top_content).text = getString(R.string.lbl_rdn_wealth_info_desc)
        requireView().findViewById<FSTextView>(R.id.tv_continue).text = getString(R.string.btn_continue)

        // Shows the stored status name, which changes only when the user picks an entry in the
        // dialog wired up in onBaseData.
        requireView().findViewById<FSEditText>(R.id.et_status).setText(rdnWealthInfoData.rdnEmploymentStatusString)

        requireView().findViewById<CheckboxItemView>(R.id.civ_inheritance)
            .bind(getString(R.string.ph_wealth_from_inheritance), rdnWealthInfoData.isFromInheritance)
        requireView().findViewById<CheckboxItemView>(R.id.civ_gift)
            .bind(getString(R.string.ph_wealth_from_gift), rdnWealthInfoData.isFromGift)
        requireView().findViewById<CheckboxItemView>(R.id.civ_asset)
            .bind(getString(R.string.ph_wealth_from_assets), rdnWealthInfoData.isFromAsset)
        requireView().findViewById<CheckboxItemView>(R.id.civ_other)
            .bind(getString(R.string.ph_wealth_from_others), rdnWealthInfoData.isFromOthers)
        requireView().findViewById<ConstraintLayout>(R.id.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_WEALTH_INFO_ONE_CONTINUE_CLICK)
            if (isInputValid()) {
                // The true argument is isContinue. Navigation happens only once the save result
                // reaches onBaseData.
                viewModel.saveRdnWealthInfo(rdnWealthInfoData,true)
            }
        }
        // Loaded after the views are bound, so onBaseData attaches the picker to an already filled
        // field.
        viewModel.loadEmploymentStatus()
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    private fun isInputValid(): Boolean {
        // Only the status field's text is checked; on failure the error is shown and the checkbox
        // states are not copied, so the data object keeps its earlier values.
        if (!requireView().findViewById<FSEditText>(R.id.et_status).text.toString().isValid()) {
            requireView().findViewById<FSEditText>(R.id.et_status).error =
                getString(R.string.msg_general_empty_invalid)
            return false
        }else {
            // Copying the checkbox states here, as a side effect of passing validation, is what
            // puts the user's current choices into the object that the click handler then saves.
            rdnWealthInfoData.isFromInheritance =
                requireView().findViewById<CheckboxItemView>(R.id.civ_inheritance).isChecked()
            rdnWealthInfoData.isFromGift =
                requireView().findViewById<CheckboxItemView>(R.id.civ_gift).isChecked()
            rdnWealthInfoData.isFromAsset =
                requireView().findViewById<CheckboxItemView>(R.id.civ_asset).isChecked()
            rdnWealthInfoData.isFromOthers =
                requireView().findViewById<CheckboxItemView>(R.id.civ_other).isChecked()
            return true
        }
    }


    override fun onBaseData(baseData: RdnFragmentData) {
        // Any other result type, including the SA values result posted by loadSaValues, falls to
        // the empty else branch.
        when (baseData) {
            is GetEmploymentStatusRdnFragmentData -> {
                val employmentStatuses = baseData.employmentStatuses
                // If the list is null, this block is skipped and the field keeps its plain config
                // with no picker attached.
                employmentStatuses?.apply {
                    // Names are stored in list order, so the dialog index which maps straight back
                    // to this[which]; with statuses A (order 5) and B (order 8), tapping the
                    // second entry gives which = 1 and stores B's order 8, name and id.
                    val array = Array(size) { "" }
                    for (i in this.indices) {
                        array[i] = this[i].name
                        requireView().findViewById<FSEditText>(R.id.et_status).setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        requireView().findViewById<FSEditText>(R.id.et_status).setOnClickListener {
                            showItemsDialog(array, DialogInterface.OnClickListener { _, which ->
                                val selected = this[which]
                                requireView().findViewById<FSEditText>(R.id.et_status).setText(selected.name)
                                // The order is the value the view model's isStatus checks read,
                                // while the name and id travel inside the object passed to
                                // saveRdnWealthInfo.
                                rdnWealthInfoData.rdnEmploymentStatusOrder = selected.order
                                rdnWealthInfoData.rdnEmploymentStatusString = selected.name
                                rdnWealthInfoData.rdnEmploymentStatusId = selected.id
                            })
                        }
                    }
                }
            }
            is SaveRdnFragmentData -> {
                host?.onNext()
            }
            else -> {}
        }
    }

    companion object{
        /**
         * Takes no arguments, because all state comes from the view model.
         */
        fun newInstance() = RdnWealthInfoOneFragment()
    }

}
