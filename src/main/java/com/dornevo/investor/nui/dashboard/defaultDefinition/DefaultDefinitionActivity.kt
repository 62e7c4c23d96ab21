/*
 * Explains one kind of default message, chosen by an int code passed in the intent and worded
 * according to the view model's investor type. initViews turns the code into a DefaultMessageType.
 * It then fills a title and a top paragraph, plus an optional list of items and an optional
 * closing paragraph when the type supplies them. A private adapter and view holder render the list
 * rows.
 */
package com.dornevo.investor.nui.dashboard.defaultDefinition

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.DefaultMessageType
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import com.dornevo.investor.nui.view.FSRecyclerView
import com.dornevo.investor.nui.view.FSTextView

class DefaultDefinitionActivity : ViewModelActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra falls back to the code of TYPE_DEFAULT, so opening the screen without
        // the extra shows the default type.
        val definitionTypeCode = intent
            .getIntExtra(
                "EXTRA_DEFAULT_DEFINITION_TYPE",
                DefaultMessageType.TYPE_DEFAULT.code
            )
        val defaultMessageType =
            DefaultMessageType.fromCode(definitionTypeCode)

        findViewById<FSTextView>(ViewIds.tv_default_title).text =
            getString(defaultMessageType.getTitle(viewModel.investorType))

        findViewById<FSTextView>(ViewIds.tv_content_first).text =
            getString(defaultMessageType.getContentTop(viewModel.investorType))

        // A null middle section leaves the list with the layout's own visibility. Otherwise its
        // resource ids are turned into strings once here, so the adapter holds a fixed list.
        defaultMessageType.getContentMiddle(viewModel.investorType)?.let {
            findViewById<FSRecyclerView>(ViewIds.rv_content_list).visibility =
                View.VISIBLE
            findViewById<FSRecyclerView>(ViewIds.rv_content_list).setHasFixedSize(
                true
            )
            findViewById<FSRecyclerView>(ViewIds.rv_content_list).adapter =
                DefinitionAdapter(
                    this,
                    it.map { item -> getString(item) }
                )
        }

        // Same pattern for the bottom paragraph: it is shown only when the type returns a resource
        // id.
        defaultMessageType.getContentBottom(viewModel.investorType)?.let {
            findViewById<FSTextView>(ViewIds.tv_content_last).visibility =
                View.VISIBLE
            findViewById<FSTextView>(ViewIds.tv_content_last).text =
                getString(it)
        }
    }

    /**
     * Logs the view event after the base class's own ready handling.
     */
    override fun onViewReady() {
        super.onViewReady()
        viewModel.logEvent(AnalyticsEvent.DEFAULT_VIEW)
    }

    override val layoutId: Int = R.layout.activity_default_definition

    override fun showHomeAsUp(): Boolean = true

    private class DefinitionAdapter(
        private val context: Context,
        private val list: List<String>
    ) :
        BaseListAdapter<String, DefinitionViewHolder>() {
        override val contentCount: Int get() = list.size

        override fun getContentItem(position: Int): String = list[position]

        override fun createContentHolder(view: View): DefinitionViewHolder =
            DefinitionViewHolder(context, view)

        override val contentLayoutRes: Int =
            R.layout.item_default_definition_list
    }

    private class DefinitionViewHolder(context: Context, val view: View) :
        BaseViewHolder<String>(view) {
        /**
         * A null item leaves the row's text untouched.
         */
        override fun bind(content: String?) {
            content?.let { item ->
                view.findViewById<FSTextView>(ViewIds.tv_default_item).text =
                    item
            }
        }
    }
}
