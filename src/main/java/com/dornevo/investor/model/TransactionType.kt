/*
 * Gives each transaction kind, deposit or withdrawal, a label read from string resources, so
 * callers need a Context to display it.
 */
package com.dornevo.investor.model

import android.content.Context

import com.dornevo.dornevo.R

enum class TransactionType {
    TYPE_DEPOSIT {
        override fun getLabel(context: Context): String {
            return context.getString(R.string.lbl_deposit)
        }
    },

    TYPE_WITHDRAWAL {
        override fun getLabel(context: Context): String {
            return context.getString(R.string.lbl_withdrawal)
        }
    };

    abstract fun getLabel(context: Context): String
}
