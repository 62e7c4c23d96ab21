/*
 * Extends RecyclerView with a vertical LinearLayoutManager and an optional emptyView that is shown
 * in its place whenever the adapter has no items. setAdapter moves one data observer from the old
 * adapter to the new one, and that observer re-checks the item count after full changes, inserts
 * and removals.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FSRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() { updateEmptyState() }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateEmptyState()
        }
    }

    /**
     * Assigning this does not refresh visibility by itself; the change shows on the next
     * setAdapter or adapter change.
     */
    var emptyView: View? = null

    init {
        layoutManager = context.let(::LinearLayoutManager)
    }

    private fun updateEmptyState() {
        if (emptyView != null && adapter != null) {
            val itemCount = adapter!!.itemCount

            if (itemCount == 0) {
                emptyView?.visibility = View.VISIBLE
                visibility = View.GONE
            } else {
                emptyView?.visibility = View.GONE
                visibility = View.VISIBLE
            }
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Detaching from the previous adapter first keeps that adapter's changes from toggling
        // visibility.
        getAdapter()?.run { unregisterAdapterDataObserver(dataObserver) }
        super.setAdapter(adapter)
        adapter?.run { registerAdapterDataObserver(dataObserver) }
        updateEmptyState()
    }
}
