package com.dornevo.investor.nui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base class from which any ViewHolder used should inherit
 */
abstract class BaseViewHolder<T>( view: View ) : RecyclerView.ViewHolder( view )
{
    /**
     * binds the given item to this holder
     */
    abstract fun bind( item : T?)
}
