/*
 * Gives fragments protected shortcuts for dialogs, item lists, toasts and a loading indicator.
 * Each one forwards to the hosting activity cast to BaseActivity, so the fragment must be attached
 * to such an activity when called, or the cast throws.
 */
package com.dornevo.investor.nui.base

import android.content.DialogInterface
import androidx.fragment.app.Fragment

abstract class AlertFragment : Fragment()
{
    /**
     * shows a generic dialog to user
     */
    protected fun showDialog(
            message: String?,
            listener: DialogInterface.OnClickListener? = null,
            cancelListener: DialogInterface.OnClickListener? = null
    )
    {
        ( activity as BaseActivity<*,*,*> ).showDialog(message, listener, cancelListener)
    }

    /**
     * shows a dialog with dynamic list of items available
     */
    protected fun showItemsDialog(items: Array<String>, listener: DialogInterface.OnClickListener)
    {
        ( activity as BaseActivity<*,*,*> ).showItemsDialog(items, listener)
    }

    /**
     * Shows the text as a toast rather than a dialog, and passes a null message on unchanged.
     */
    protected fun showMessage(message : String?)
    {
        ( activity as BaseActivity<*,*,*> ).showToast(message)
    }

    /**
     * Both loading calls act on the activity's indicator, not on a view owned by this fragment.
     */
    protected fun showLoading()
    {
        ( activity as BaseActivity<*,*,*> ).showLoading()
    }
    protected fun hideLoading()
    {
        ( activity as BaseActivity<*,*,*> ).hideLoading()
    }
}
