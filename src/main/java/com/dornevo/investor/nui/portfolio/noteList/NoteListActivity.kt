/*
 * Shows the repayment notes of one loan as an expandable list. The loan id, code and name arrive
 * as intent extras, the view model loads the notes, and the result comes back through onDataReady.
 * bindNotes splits the notes into a header (the first note), a footer (the last note) and middle
 * rows, and stores them in activity fields. NoteAdapter reads those fields through its hasHeader,
 * hasFooter and content members. Each row's title shows the note date, and tapping it hides or
 * shows the note text and swaps the arrow icon. A deep link received while logged out is handed to
 * the view model, and the splash screen is opened instead.
 */
package com.dornevo.investor.nui.portfolio.noteList

import com.dornevo.investor.nui.portfolio.noteList.state.RepaymentNotesFailure
import com.dornevo.investor.nui.portfolio.noteList.state.RepaymentNotesState
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.investor.model.CollectionNote
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.util.toDateString
import kotlinx.android.synthetic.main.activity_notes.*

class NoteListActivity : BaseActivity<RepaymentNotesFailure, NoteListViewModelFactory, NoteListViewModel>() {

    // Holds the loan code as first and the loan name as second. The toolbar title, the subtitle
    // and useCustomTitle all read it, so it must be set before updateToolbar runs.
    private var loanInfo: Pair<String?, String?>? = null
    private var firstNote: CollectionNote? = null
    private var lastNote: CollectionNote? = null
    // Header layout chosen by bindNotes from the number of notes; it stays 0 until notes arrive.
    private var layoutRes = 0
    // Notes between the first and the last, shown as the adapter's content rows.
    private val middleNotes = mutableListOf<CollectionNote>()

    // Only RepaymentNotesState is handled; any other RepaymentNotesFailure delivered here is
    // ignored.
    override fun onDataReady(baseData: RepaymentNotesFailure) {
        if (baseData is RepaymentNotesState) {
            val notes = baseData.repaymentNotes

            // A null or empty list counts as an error: a toast is shown and the screen closes, so
            // no adapter is ever set.
            if (notes == null || notes.isEmpty()) {
                showToast(getString(R.string.msg_general_error))
                finish()
            } else {
                bindNotes(notes)
            }
        }
    }

    // Fills firstNote, lastNote, layoutRes and middleNotes first and only then creates the
    // adapter, because the adapter reads those fields.
    private fun bindNotes(notes: List<CollectionNote>) {

        // For 5 notes, notes[0] becomes the header, notes[4] the footer, and indices 1 to 3 the
        // three middle rows. For 2 notes the middle list stays empty and only the header and
        // footer show.
        when {
            //only one note, bind to header only
            notes.size == 1 -> {
                firstNote = notes[0]
                layoutRes = R.layout.item_note_list_only
            }
            //2 notes, bind to header and footer
            notes.size == 2 -> {
                firstNote = notes[0]
                lastNote = notes[1]
                layoutRes = R.layout.item_note_list_first
            }
            //more than 2 notes
            else -> {
                //bind to header
                firstNote = notes[0]
                //bind to footer
                lastNote = notes[notes.size - 1]
                //bind other items
                layoutRes = R.layout.item_note_list_first
                (0 until notes.size)
                        .filter { it != 0 && it != notes.size - 1 }
                        .forEach { middleNotes.add(notes[it]) }
            }
        }

        // The adapter reads the fields above lazily through its getters, not as copies.
        rv_note_list.adapter = NoteAdapter()

    }

    override fun initViews(savedInstanceState: Bundle?) {

        intent.let {
            // The name is dropped for the Indonesia portfolio type, which leaves the subtitle null
            // and turns the custom title off.
            loanInfo = Pair(
                    it.getStringExtra("EXTRA_LOAN_CODE"),
                if (viewModel.portfolioType == CurrencyType.TYPE_INDONESIA) null else it.getStringExtra("EXTRA_LOAN_NAME")
            )

            // Must follow the loanInfo assignment, since the toolbar getters read it.
            updateToolbar()

            // Falls back to 0 when the extra is missing.
            val loanId = it.getLongExtra("EXTRA_LOAN_ID", 0)
            viewModel.loadRepaymentNotes(loanId)

            // Also runs on first creation, so a link that launched this screen is handled too.
            handleDeepLink()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes the intent property return the new intent, which handleDeepLink reads;
        // without it the old intent would be checked again.
        setIntent(intent)
        handleDeepLink()
    }

    override val viewModelClass = NoteListViewModel::class.java

    override fun useCustomTitle() = loanInfo?.second != null

    override val toolbarTitle: String
        get() = loanInfo?.first ?: ""

    override val toolbarSubtitle: String?
        get() = loanInfo?.second

    override fun showHomeAsUp() = true

    override val layoutId: Int get() {
        return R.layout.activity_notes
    }

    // A deep link opened while logged out is stored and the app restarts from the splash screen
    private fun handleDeepLink() {
        // Nothing happens when the intent has no data or the user is already logged in.
        if(intent!=null && intent.data!=null) {
            if(intent.data is Uri && !viewModel.isLoggedIn){
                // The full URI string is kept as the token.
                val token = (intent.data as Uri).toString()
                viewModel.openDeepLink(token)
                Navigator.openSplash(this)
            }
        }
    }

    // Row for a middle note: the title shows the entry date, and tapping it hides or shows the
    // note text, with a down arrow when hidden and an up arrow when shown.
    inner class NoteViewHolder(val view: View) : BaseViewHolder<CollectionNote>(view) {

        private val titleView = view.findViewById<TextView>(R.id.tv_title)
        private val contentView = view.findViewById<TextView>(R.id.tv_content)

        override fun bind(item: CollectionNote?) {
            titleView.text = item?.enteredDate?.toDateString()
            contentView.text = item?.noteText


            // setOnClickListener replaces any earlier listener, so a recycled holder keeps only
            // the current one. The starting visibility of the text comes from the layout.
            titleView.setOnClickListener {
                if (contentView.visibility == View.VISIBLE) {
                    contentView.visibility = View.GONE
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_down), null)
                } else {
                    contentView.visibility = View.VISIBLE
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_up), null)
                }
            }
        }
    }

    // Header, footer and content come from the activity fields filled by bindNotes.
    inner class NoteAdapter : BaseListAdapter<CollectionNote, NoteViewHolder>() {

        override val hasHeader get() = firstNote != null
        override val hasFooter get() = lastNote != null
        override val contentCount get() = middleNotes.size
        override fun getContentItem(position: Int) = middleNotes[position]
        override val contentLayoutRes get() = R.layout.item_note_list
        override fun createContentHolder(view: View) = NoteViewHolder(view)

        /**
         * This is either the single-item or the first-item layout, as bindNotes chose.
         */
        override val headerLayoutRes: Int get() {
            return layoutRes
        }

        override val footerLayoutRes: Int get() {
            return R.layout.item_note_list_last
        }

        /**
         * For the first-item layout the note text starts shown and taps toggle it. For the
         * single-item layout the bottom view starts shown and taps toggle that instead. Both start
         * with the up arrow.
         */
        override fun onHeaderBound(view: View) {
            val titleTV = view.findViewById<TextView>(R.id.tv_title)
            titleTV.text = firstNote?.enteredDate?.toDateString()

            val contentTV = view.findViewById<TextView>(R.id.tv_content)
            contentTV.text = firstNote?.noteText

            val bottomView = view.findViewById<View>(R.id.cl_bottom)
            if (headerLayoutRes == R.layout.item_note_list_first) {
                contentTV.visibility = View.VISIBLE
                titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_up), null)
            } else if (headerLayoutRes == R.layout.item_note_list_only) {
                bottomView.visibility = View.VISIBLE
                titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_up), null)
            }

            titleTV.setOnClickListener {
                if (headerLayoutRes == R.layout.item_note_list_first) {
                    if (contentTV.visibility == View.VISIBLE) {
                        contentTV.visibility = View.GONE
                        titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_down), null)
                    } else {
                        contentTV.visibility = View.VISIBLE
                        titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_up), null)
                    }
                } else if (headerLayoutRes == R.layout.item_note_list_only) {
                    if (bottomView.visibility == View.VISIBLE) {
                        bottomView.visibility = View.GONE
                        titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_down), null)
                    } else {
                        bottomView.visibility = View.VISIBLE
                        titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_up), null)
                    }
                }
            }
        }

        /**
         * The footer toggles its bottom view. Its starting visibility comes from the layout, and
         * the arrow icon changes only after the first tap.
         */
        override fun onFooterBound(view: View) {
            val titleTV = view.findViewById<TextView>(R.id.tv_title)
            titleTV.text = lastNote?.enteredDate?.toDateString()

            val contentView = view.findViewById<TextView>(R.id.tv_content)
            contentView.text = lastNote?.noteText
            val bottomView = view.findViewById<View>(R.id.cl_bottom)

            titleTV.setOnClickListener {
                if (bottomView.visibility == View.VISIBLE) {
                    bottomView.visibility = View.GONE
                    titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_down), null)
                } else {
                    bottomView.visibility = View.VISIBLE
                    titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@NoteListActivity, R.drawable.ic_keyboard_arrow_up), null)
                }
            }
        }
    }

    companion object  {
        /**
         * The extra keys must match the ones initViews reads.
         */
        fun createIntent(context: Context, loanId: Long?, loanCode: String?, loanName: String?): Intent {
            return Intent(context, NoteListActivity::class.java).apply {
                putExtra("EXTRA_LOAN_ID", loanId)
                putExtra("EXTRA_LOAN_CODE", loanCode)
                putExtra("EXTRA_LOAN_NAME", loanName)
            }
        }
    }
}
