/*
 * Lists the loan types whose integer codes arrive in the launching intent, opens the loan intro
 * for the one tapped, and passes that type's code back once the intro finishes with OK. The codes
 * are decoded lazily through the view model, which drops invalid ones, and the adapter reads the
 * resulting list for both count and binding. A tap stores the chosen type in selectedLoanType
 * before starting the intro with request code 1, and onActivityResult reads that field only when
 * request 1 returns OK.
 */
package com.dornevo.investor.nui.setting.selectLoanType

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornevo.dornevo.R
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseLoadableScreen
import com.dornevo.investor.nui.view.FSTextView
import kotlinx.android.synthetic.main.activity_select_loan_type.*

class SelectLoanTypeActivity : BaseLoadableScreen<SelectLoanTypeViewModelFactory, SelectLoanTypeViewModel>() {
    companion object {
        /**
         * The extra key "EXTRA_LOAN_TYPES" must match the one read when loanTypes is first built.
         */
        fun createIntent(
            context: Context,
            loanTypes: IntArray,
            selectedLoanType: LoanType
        ): Intent = Intent(context, SelectLoanTypeActivity::class.java)
            .putExtra("EXTRA_LOAN_TYPES", loanTypes)
            .putExtra("EXTRA_SELECTED_LOAN_TYPE", selectedLoanType)
    }

    override val layoutId: Int
        get() = R.layout.activity_select_loan_type

    inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {
        override fun getItemCount(): Int {
            // The first call here triggers the lazy decoding of loanTypes from the intent.
            return loanTypes.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_loan_type_list, parent, false))
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val loanType = loanTypes[position]
            viewHolder.titleView?.let {
                // Display names depend on the user's currency setting, which the view model
                // rereads from the repository on each access.
                it.text = loanType.getDisplayName(this@SelectLoanTypeActivity, viewModel.setting)
            }
            viewHolder.cardView?.setOnClickListener {
                // Stored so onActivityResult can report it later; the request code 1 passed below
                // must match the one checked there.
                selectedLoanType = loanTypes[position]
                Navigator.openLoanIntro(this@SelectLoanTypeActivity, selectedLoanType!!, true, 1)
            }
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: FSTextView? = view.findViewById(R.id.tv_title)
            val cardView: View? = view.findViewById(R.id.card)
        }
    }

    override val viewModelClass = SelectLoanTypeViewModel::class.java

    // Built on first access, after the view model exists; a missing extra becomes an empty array,
    // so the list and the screen are empty.
    private val loanTypes: List<LoanType> by lazy {
        val intArray = intent.getIntArrayExtra("EXTRA_LOAN_TYPES") ?: IntArray(0)
        viewModel.loadLoanTypes(intArray)
    }

    private var selectedLoanType: LoanType? = null

    override fun initViews(savedInstanceState: Bundle?) {
        rv_loan_type.adapter = Adapter()
    }

    override fun showHomeAsUp(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the chosen loan type's code back once the opened screen finished with OK
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent().apply { putExtra("EXTRA_RESULT_LOAN_TYPE", (selectedLoanType?.getCode(viewModel.setting)).toString()) })
            finish()
        }
    }
}
