/*
 * Hall tabs, each with a numeric code and a string tag; the code maps back to a tab through
 * fromCode.
 */
package com.dornevo.investor.nui.hall

enum class HallTab(val code: Int) {
    TAB_DASHBOARD(0) {
        override fun getTag(): String {
            return "TAB_DASHBOARD"
        }
    },
    TAB_PORTFOLIO(1) {
        override fun getTag(): String {
            return "TAB_PORTFOLIO"
        }
    },
    TAB_CROWDFUNDING(2) {
        override fun getTag(): String {
            return "TAB_CROWDFUNDING"
        }
    },
    TAB_FUNDS(3) {
        override fun getTag(): String {
            return "TAB_FUNDS"
        }
    },
    TAB_HELP(4) {
        override fun getTag(): String {
            return "TAB_HELP"
        }
    };

    companion object {
        /**
         * Does a linear search of the tab codes, so code 3 gives TAB_FUNDS.
         */
        fun fromCode(intValue: Int): HallTab {
            for (tab in values()) {
                if (intValue == tab.code) return tab
            }
            // Any code with no matching tab, such as 7 or -1, falls back to TAB_CROWDFUNDING
            // rather than throwing.
            return TAB_CROWDFUNDING
        }
    }

    abstract fun getTag(): String
}
