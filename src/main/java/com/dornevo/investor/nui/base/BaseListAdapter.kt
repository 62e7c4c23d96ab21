/*
 * RecyclerView adapter base that lays out an optional header row, the subclass's content rows and
 * an optional footer row, and also serves sticky section headers. Adapter positions are turned
 * into content indices by skipping the header slot. Header and footer holders are bound with null
 * and call onHeaderBound or onFooterBound, while content rows use the holders built by
 * createContentHolder. Sticky headers use ContentViewHolder inflated from defaultLayoutRes and
 * bind the content item at their position through onContentBound.
 */
package com.dornevo.investor.nui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

abstract class BaseListAdapter<T, M : BaseViewHolder<T>> : RecyclerView.Adapter<BaseViewHolder<T>>(),
    StickyRecyclerHeadersAdapter<BaseListAdapter<T, M>.ContentViewHolder> {
    abstract val contentCount: Int

    abstract fun getContentItem(position: Int): T

    abstract val contentLayoutRes: Int

    open val hasHeader: Boolean
        get() = false

    open val hasFooter: Boolean
        get() = false

    open val headerLayoutRes: Int
        get() = 0

    open val defaultLayoutRes: Int
        get() = 0

    open val footerLayoutRes: Int
        get() = 0

    override fun getItemCount(): Int {
        // With 5 content items, a header and a footer this gives 7.
        return contentCount + (if (hasHeader) 1 else 0) + if (hasFooter) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With 7 rows and both extras, position 0 is TYPE_FIRST, 6 is TYPE_LAST and 1 to 5 are
        // TYPE_CONTENT.
        return if (hasHeader && position == 0) {
            ViewType.TYPE_FIRST.value
        } else if (hasFooter && position == itemCount - 1) {
            ViewType.TYPE_LAST.value
        } else {
            ViewType.TYPE_CONTENT.value
        }
    }

    /**
     * With a header, adapter position 3 maps to content index 2; without one the index is
     * unchanged.
     */
    fun toContentPosition(position: Int): Int {
        return position - if (hasHeader) 1 else 0
    }

    /**
     * Sticky headers reuse the content item at this position, so onContentBound decides what the
     * header shows.
     */
    override fun onBindHeaderViewHolder(holder: ContentViewHolder, position: Int) {
        holder.bind(getContentItem(toContentPosition(position)))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item: T? =
            if (holder is BaseListAdapter<*, *>.HeaderViewHolder || holder is BaseListAdapter<*, *>.FooterViewHolder) null else getContentItem(toContentPosition(position))
        holder.bind(item)
    }

    /**
     * defaultLayoutRes is 0 unless overridden, so subclasses that show sticky headers have to
     * supply it.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): ContentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
            .inflate(defaultLayoutRes, parent, false)
        return ContentViewHolder(inflater)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val holder: BaseViewHolder<T>
        // viewType comes from getItemViewType; headerLayoutRes and footerLayoutRes are 0 unless
        // overridden, so a subclass turning on hasHeader or hasFooter has to supply the matching
        // layout.
        if (viewType == ViewType.TYPE_FIRST.value) {
            holder = HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(headerLayoutRes, parent, false)
            )
        } else if (viewType == ViewType.TYPE_LAST.value) {
            holder = FooterViewHolder(
                LayoutInflater.from(parent.context).inflate(footerLayoutRes, parent, false)
            )
        } else {
            val view = LayoutInflater.from(parent.context).inflate(contentLayoutRes, parent, false)
            holder = createContentHolder(view)
        }
        return holder
    }

    abstract fun createContentHolder(view: View): M
    open fun onHeaderBound(view: View) {}
    open fun onContentBound(
        view: View,
        contentItem: T
    ) {
    }

    open fun onFooterBound(view: View) {}
    /**
     * The sticky header library groups adjacent rows by this id, so subclasses set the grouping by
     * overriding getItemId.
     */
    override fun getHeaderId(position: Int): Long {
        return getItemId(position)
    }

    enum class ViewType(val value: Int) {
        TYPE_FIRST(0),
        TYPE_CONTENT(1),
        TYPE_LAST(2)
    }

    inner class HeaderViewHolder(val view: View) :
        BaseViewHolder<T>(view) {
        override fun bind(dataObj: T?) {
            onHeaderBound(view)
        }
    }

    /**
     * Holds sticky header views only; content rows use the M holders, so onContentBound runs only
     * for sticky headers.
     */
    inner class ContentViewHolder(private val view: View) :
        RecyclerView.ViewHolder(view) {
        fun bind(item: T) {
            onContentBound(view, item)
        }
    }

    inner class FooterViewHolder(val view: View) :
        BaseViewHolder<T>(view) {
        override fun bind(dataObj: T?) {
            onFooterBound(view)
        }
    }
}
