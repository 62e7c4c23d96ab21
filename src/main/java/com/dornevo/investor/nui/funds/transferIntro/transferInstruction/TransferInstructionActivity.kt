/*
 * Hosts one transfer instruction. initViews reads the layout id from the intent and places a
 * TransferInstructionFragment that inflates that layout into container_fragment. The done button
 * then reports RESULT_OK and finishes, and the intro screen uses that result to close itself.
 */
package com.dornevo.investor.nui.funds.transferIntro.transferInstruction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.nui.base.presenter.ViewModelFragment
import com.dornevo.investor.nui.view.FSButton

class TransferInstructionActivity : ViewModelFragment(){

    override val layoutId: Int = R.layout.activity_transfer_instruction

    override fun showHomeAsUp(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {

        // Defaults to 0 when the extra is absent, and that value is passed unchanged to the
        // fragment, which inflates it.
        val layoutId = intent.getIntExtra("EXTRA_LAYOUT_ID", 0)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container_fragment, TransferInstructionFragment.newInstance(layoutId))
        transaction.commit()

        // setResult must run before finish so that the caller receives RESULT_OK.
        findViewById<FSButton>(ViewIds.btn_done).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object IntentBuilder{
        fun createIntent(context: Context?, @LayoutRes layoutID: Int): Intent {
            val intent = Intent(context, TransferInstructionActivity::class.java)
            intent.putExtra("EXTRA_LAYOUT_ID", layoutID)
            return intent
        }
    }

}
