/*
 * Closes the dialog whose button was clicked, and does nothing else.
 */
package com.dornevo.investor.nui.setting.addAA

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

}
