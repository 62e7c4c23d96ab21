/*
 * Click handler that passes the restructured-loan help URL string resource, resolved through the
 * stored context, to Navigator.openUrl.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.view.View

import com.dornevo.dornevo.R
import com.dornevo.investor.navigation.Navigator

internal class HelpClickListener(private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        Navigator.openUrl(context, context.getString(R.string.restructured_loan_help_url))
    }
}
