/*
 * Shows deposit transfer guidance for a single bank. createIntent stores the bank's name as an
 * extra, and initViews reads it back, reveals that bank's view group and wires each payment-method
 * button to open an instruction screen for its own layout. Instruction screens are opened with
 * request code 1. When one of them returns RESULT_OK, this activity finishes as well.
 */
package com.dornevo.investor.nui.funds.transferIntro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.Group
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.model.Bank2 as Bank
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import com.dornevo.investor.nui.view.FSTextView

class TransferIntroActivity : ViewModelActivity(){

    override val layoutId: Int = R.layout.activity_transfer_intro

    override fun showHomeAsUp(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {

        // A missing extra becomes an empty string, so fromName always receives a non-null
        // argument.
        val bankIDString = intent.getStringExtra("EXTRA_DEPOSIT_BANK_ID") ?: ""

        // Only BCA, SINARMAS and BNI have groups and buttons here. Any other result leaves the
        // layout's visibility as it is and attaches no listeners.
        when(Bank.fromName(bankIDString)){
            Bank.BCA -> {
                findViewById<Group>(ViewIds.group_bca).visibility = View.VISIBLE

                // Each button passes its own instruction layout to Navigator. For example, the BCA
                // ATM button passes fragment_bca_atm as the layout to show.
                findViewById<FSTextView>(ViewIds.btn_bca_internet_banking).setOnClickListener { openLayoutScreen(R.layout.fragment_bca_internet_banking) }
                findViewById<FSTextView>(ViewIds.btn_bca_mbanking).setOnClickListener { openLayoutScreen(R.layout.fragment_bca_mbanking) }
                findViewById<FSTextView>(ViewIds.btn_bca_atm).setOnClickListener { openLayoutScreen(R.layout.fragment_bca_atm) }
            }
            Bank.SINARMAS -> {
                findViewById<Group>(ViewIds.group_sinarmas).visibility = View.VISIBLE

                findViewById<FSTextView>(ViewIds.btn_sinarmas_internet_banking).setOnClickListener { openLayoutScreen(R.layout.fragment_sinarmas_internet_banking) }
                findViewById<FSTextView>(ViewIds.btn_sinarmas_atm).setOnClickListener { openLayoutScreen(R.layout.fragment_sinarmas_atm) }
                findViewById<FSTextView>(ViewIds.btn_sinarmas_other_atm).setOnClickListener { openLayoutScreen(R.layout.fragment_sinarmas_other_atm) }
                findViewById<FSTextView>(ViewIds.btn_sinarmas_teller).setOnClickListener { openLayoutScreen(R.layout.fragment_sinarmas_teller) }
                findViewById<FSTextView>(ViewIds.btn_sinarmas_other_banks).setOnClickListener { openLayoutScreen(R.layout.fragment_sinarmas_other_banks) }
            }
            Bank.BNI -> {
                findViewById<Group>(ViewIds.group_bni).visibility = View.VISIBLE

                findViewById<FSTextView>(ViewIds.btn_bni_atm).setOnClickListener { openLayoutScreen(R.layout.fragment_bni_atm) }
                findViewById<FSTextView>(ViewIds.btn_bni_iBanking).setOnClickListener { openLayoutScreen(R.layout.fragment_bni_ibanking) }
                findViewById<FSTextView>(ViewIds.btn_bni_mBanking).setOnClickListener { openLayoutScreen(R.layout.fragment_bni_mbanking) }
                findViewById<FSTextView>(ViewIds.btn_bni_smsBanking).setOnClickListener { openLayoutScreen(R.layout.fragment_bni_smsbanking) }
            }
            else -> {}
        }
    }

    /**
     * Changing the request code here without changing the check in onActivityResult would stop
     * this screen from closing after the instruction is done.
     */
    private fun openLayoutScreen(@LayoutRes id: Int) {
        // request code 1 is handled in onActivityResult
        Navigator.openTransferInstruction(this, id, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The done button in TransferInstructionActivity sets RESULT_OK, so finishing an
        // instruction with done also closes this screen. Leaving the instruction any other way, or
        // returning a different request code, keeps this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish()
        }
    }

    companion object IntentBuilder{

        /**
         * The bank's name is the only data passed. initViews relies on fromName mapping this same
         * name back to the bank value.
         */
        fun createIntent(context: Context?, depositBankID: Bank): Intent {
            val intent = Intent(context, TransferIntroActivity::class.java)
            intent.putExtra("EXTRA_DEPOSIT_BANK_ID", depositBankID.name)
            return intent
        }
    }

}
