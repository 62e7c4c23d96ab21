/*
 * Maps transaction status codes to a string-resource label and a drawable background for display,
 * with each constant overriding both abstract resource properties. Several codes share a look:
 * PENDING_CONFIRM, PENDING and PROCESSING all use the yellow circle, and CONFIRM and FINAL share
 * the confirmed label and green circle. CANCEL alone gets the failed label and the red circle.
 */
package com.dornevo.investor.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dornevo.dornevo.R

enum class TransactionStatus(val code: String) {
    STATUS_PENDING_CONFIRM("PENDING_CONFIRM") {
        override val labelRes: Int
            @StringRes get() = R.string.lbl_transaction_status_pending

        override val backgroundRes: Int
            @DrawableRes get() = R.drawable.bg_circle_yellow_big


    },

    STATUS_PENDING("PENDING") {
        override val labelRes: Int
            @StringRes get() = R.string.lbl_transaction_status_pending

        override val backgroundRes: Int
            @DrawableRes get() = R.drawable.bg_circle_yellow_big

    },

    STATUS_PROCESSING("PROCESSING") {
        override val labelRes: Int
            @StringRes get() = R.string.lbl_transaction_status_processing

        override val backgroundRes: Int
            @DrawableRes get() = R.drawable.bg_circle_yellow_big

    },

    STATUS_CONFIRM("CONFIRM") {
        override val labelRes: Int
            @StringRes get() = R.string.lbl_transaction_status_confirmed

        override val backgroundRes: Int
            @DrawableRes get() = R.drawable.bg_circle_green_big
    },

    STATUS_FINAL("FINAL") {
        override val labelRes: Int
            @StringRes get() = R.string.lbl_transaction_status_confirmed

        override val backgroundRes: Int
            @DrawableRes get() = R.drawable.bg_circle_green_big
    },

    STATUS_CANCEL("CANCEL") {
        override val labelRes: Int
            @StringRes get() = R.string.lbl_transaction_status_failed

        override val backgroundRes: Int
            @DrawableRes

            get() = R.drawable.bg_circle_red_big
    };

    @get:StringRes
    abstract val labelRes: Int

    @get:DrawableRes
    abstract val backgroundRes: Int

    companion object Lookup {
        // Unknown codes fall back to STATUS_PENDING.
        fun fromCode(status: String): TransactionStatus {
            // The comparison is exact and case-sensitive; for example, "confirm" matches no code
            // and yields STATUS_PENDING.
            return values()
                    .firstOrNull { status == it.code }
                    ?: STATUS_PENDING
        }
    }
}
