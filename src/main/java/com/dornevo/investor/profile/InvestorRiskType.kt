/*
 * Ties each investor risk level to an integer code and to color and display-name resources, so
 * that a stored number becomes a typed, labelled level. parseSATType turns a possibly null code
 * into a constant, and the resource IDs come from each constant's own overrides.
 */
package com.dornevo.investor.profile

import com.dornevo.dornevo.R

enum class InvestorRiskType(val value: Int) {
    TYPE_CONSERVATIVE(1) {
        override val representColorResId: Int
            get() = R.color.fs_yellow

        override val displayNameResId: Int
            get() = R.string.lbl_sat_conservative_title
    },
    TYPE_BALANCE(2) {
        override val representColorResId: Int
            get() = R.color.fs_green

        override val displayNameResId: Int
            get() = R.string.lbl_sat_balanced_title
    },
    /**
     * Shares fs_green with TYPE_BALANCE, so only displayNameResId tells these two apart on screen.
     */
    TYPE_AGGRESSIVE(3) {
        override val representColorResId: Int
            get() = R.color.fs_green

        override val displayNameResId: Int
            get() = R.string.lbl_sat_aggressive_title
    };

    abstract val representColorResId: Int
    abstract val displayNameResId: Int


    companion object {
        // Falls back to TYPE_BALANCE when no type matches the given value.
        fun parseSATType(integer: Int?): InvestorRiskType {
            // Checks each constant's value in declaration order. A null code fails the check on
            // every pass, so parseSATType(null) returns TYPE_BALANCE just as parseSATType(7) does,
            // while parseSATType(3) returns TYPE_AGGRESSIVE.
            for (type in InvestorRiskType.values()) {
                if (integer != null && integer == type.value) {
                    return type
                }
            }
            return TYPE_BALANCE
        }
    }
}
