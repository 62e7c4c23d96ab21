/*
 * Maps the ordinals of PortfolioFilter.StatusType and PortfolioFilter.PeriodType to case numbers,
 * one table per enum, and fills both once when the class initialises.
 */
package com.dornevo.investor.nui.portfolio.result;

import com.dornevo.investor.model.PortfolioFilter;

// Maps enum ordinals to the case numbers of switch statements over those enums.
public final class ResultSwitchMap {
    /**
     * TYPE_ALL, TYPE_ONGOING, TYPE_COMPLETED and TYPE_DEFAULT take 1 to 4 in that order, and any
     * status not set keeps its slot at 0.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType = new int[PortfolioFilter.StatusType.values().length];
    public static final int[] $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType;

    static {
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_ALL.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_ONGOING.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_COMPLETED.ordinal()] = 3;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_DEFAULT.ordinal()] = 4;
        // Built only after the status entries and sized from PeriodType.values(), so TYPE_ANYTIME
        // reads 1 and TYPE_PAST_MONTH reads 3.
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType = new int[PortfolioFilter.PeriodType.values().length];
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType[PortfolioFilter.PeriodType.TYPE_ANYTIME.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType[PortfolioFilter.PeriodType.TYPE_THIS_MONTH.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType[PortfolioFilter.PeriodType.TYPE_PAST_MONTH.ordinal()] = 3;
    }
}
