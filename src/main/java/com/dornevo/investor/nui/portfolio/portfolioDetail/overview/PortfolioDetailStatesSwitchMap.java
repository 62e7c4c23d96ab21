/*
 * Holds a single table that maps each RepaymentState ordinal to a case number from 1 to 6, so code
 * can branch on repayment state.
 */
package com.dornevo.investor.nui.portfolio.portfolioDetail.overview;

import com.dornevo.investor.model.RepaymentState;

// Maps enum ordinals to the case numbers of switch statements over those enums.
public final class PortfolioDetailStatesSwitchMap {
    /**
     * Sized by values().length, so any RepaymentState constant not set below reads 0, while
     * STATES_MISS, for example, reads 6.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$model$RepaymentState = new int[RepaymentState.values().length];

    static {
        // Slots are looked up by ordinal when the class initialises, so reordering the enum keeps
        // each case number tied to the same constant name.
        $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_PAID.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_LATE_REPAID.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_EARLY_REPAID.ordinal()] = 3;
        $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_PARTIAL_REPAID.ordinal()] = 4;
        $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_IN_PROGRESS.ordinal()] = 5;
        $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_MISS.ordinal()] = 6;
    }
}
