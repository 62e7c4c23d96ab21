/*
 * Shows the deposit page used for Indonesian users: cards with virtual account numbers and names
 * for Sinarmas, BCA and BNI, plus two bulleted notes. onViewCreated binds the Sinarmas and BCA
 * cards straight from the current user through the view model. It may then start a BNI account
 * fetch, whose result comes back through onBaseData. Tapping a card opens the transfer intro for
 * that bank; tapping a number copies it and shows a confirmation message.
 */
package com.dornevo.investor.funds.deposit

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.investor.bni.account.details.BniAccountDetailsResult
import com.dornevo.investor.bni.account.details.GetBniAccountDetailsFragmentData as BniAccountDetailsSuccess
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.model.Bank2 as Bank
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.util.copyText as copy
import kotlinx.android.synthetic.main.fragment_deposit_id.*

class DepositIdFragment : ViewModelFragment<BniAccountDetailsResult,
        DepositIdViewModelFactory, DepositIdViewModel>() {

    override fun getViewModelClass(): Class<DepositIdViewModel> = DepositIdViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_deposit_id, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindAccountDetails()
    }

    // Both the success and the error of fetchBniAccount arrive as BniAccountDetailsSuccess, so the
    // check is on the account number inside it. The BNI card shows only when that number is
    // non-blank, and it then displays the user's stored bniVaNumber rather than the fetched one.
    override fun onBaseData(baseData: BniAccountDetailsResult) {
        if (baseData is BniAccountDetailsSuccess) {
            if (!baseData.vaAccountResponse?.vaAccount?.accountNumber.isNullOrBlank()) {
                cl_bni.visibility = View.VISIBLE
                tv_number_bni.text = viewModel.getBniNumber()
                tv_name_bni.text = viewModel.getBniName()
                cl_bni.setOnClickListener {
                    // navigate to transfer intro
                    Navigator.openTransferIntro(context, Bank.BNI)
                }
                // Same copy-and-confirm behaviour as the Sinarmas and BCA numbers.
                tv_number_bni.setOnClickListener {
                    tv_number_bni.copy()
                    showMessage(getString(R.string.msg_copied))
                }
            } else {
                cl_bni.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindAccountDetails() {
        // The Sinarmas card is always shown; with no virtual account number the number field is
        // empty.
        tv_number_sinarmas.text = viewModel.getSinarmasNumber()
        tv_name_sinarmas.text = viewModel.getSinarmasName()
        cl_sinarmas.setOnClickListener {
            // navigate to transfer intro
            Navigator.openTransferIntro(context, Bank.SINARMAS)
        }
        tv_number_sinarmas.setOnClickListener {
            tv_number_sinarmas.copy()
            showMessage(getString(R.string.msg_copied))
        }

        // getBcaNumber is only called when hasBcaAccount is true, so it never sees a null
        // bcaVaNumber here.
        if (viewModel.hasBcaAccount()) {
            cl_bca.visibility = View.VISIBLE
            tv_number_bca.text = viewModel.getBcaNumber()
            tv_name_bca.text = viewModel.getBcaName()
            cl_bca.setOnClickListener {
                // navigate to transfer intro
                Navigator.openTransferIntro(context, Bank.BCA)
            }
            tv_number_bca.setOnClickListener {
                tv_number_bca.copy()
                showMessage(getString(R.string.msg_copied))
            }
        } else {
            cl_bca.visibility = View.GONE
        }

        // Without a fetch, nothing here sets cl_bni, so the BNI card keeps the visibility from the
        // layout.
        if (viewModel.shouldFetchBniAccount()) {
            viewModel.fetchBniAccount()
        }

        // Each note gets a bullet in the fs_white_80 colour with a 20-pixel gap before the text,
        // spanning the whole string.
        val lblDepositNote1 = SpannableString(getString(R.string.lbl_deposit_note_mk_1))
        lblDepositNote1.setSpan(
            BulletSpan(
                20,
                ContextCompat.getColor(requireContext(), R.color.fs_white_80)
            ),
            0,
            lblDepositNote1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        lbl_note_1.text = lblDepositNote1
        val lblDepositNote2 = SpannableString(getString(R.string.lbl_deposit_note_mk_2))
        lblDepositNote2.setSpan(
            BulletSpan(
                20,
                ContextCompat.getColor(requireContext(), R.color.fs_white_80)
            ),
            0,
            lblDepositNote2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        lbl_note_2.text = lblDepositNote2
    }

    companion object {
        fun newInstance() = DepositIdFragment()
    }
}
