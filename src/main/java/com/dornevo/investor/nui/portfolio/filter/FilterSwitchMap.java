/*
 * Provides two lookup tables, one for each PortfolioFilter enum, that map a constant's ordinal to
 * a fixed case number for branching on status and period type.
 */
package com.dornevo.investor.nui.portfolio.filter;

import com.dornevo.investor.model.PortfolioFilter;

// Maps enum ordinals to the case numbers of switch statements over those enums.
public final class FilterSwitchMap {
    /**
     * Indexed by StatusType ordinal, TYPE_ALL reads 1 and so on up to TYPE_DEFAULT at 4, while any
     * other constant reads 0, the array default.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType = new int[PortfolioFilter.StatusType.values().length];
    public static final int[] $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType;

    static {
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_ALL.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_ONGOING.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_COMPLETED.ordinal()] = 3;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_DEFAULT.ordinal()] = 4;
        // Created here rather than at its declaration, once the status table is filled;
        // TYPE_PAST_MONTH, for example, ends up as 3.
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType = new int[PortfolioFilter.PeriodType.values().length];
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType[PortfolioFilter.PeriodType.TYPE_ANYTIME.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType[PortfolioFilter.PeriodType.TYPE_THIS_MONTH.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType[PortfolioFilter.PeriodType.TYPE_PAST_MONTH.ordinal()] = 3;
    }
}
