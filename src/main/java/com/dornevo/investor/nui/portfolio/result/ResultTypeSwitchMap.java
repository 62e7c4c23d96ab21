/*
 * Keeps three ordinal-to-case tables over PortfolioFilter enums: two cover PeriodType with
 * different numbering and one covers StatusType, and all three are filled when the class
 * initialises.
 */
package com.dornevo.investor.nui.portfolio.result;

import com.dornevo.investor.model.PortfolioFilter;

// Maps enum ordinals to the case numbers of switch statements over those enums.
public final class ResultTypeSwitchMap {
    /**
     * TYPE_ANYTIME is left unset here, so it reads 0, while TYPE_THIS_MONTH reads 1 and
     * TYPE_PAST_MONTH reads 2.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType = new int[PortfolioFilter.PeriodType.values().length];
    public static final int[] $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType;
    /**
     * Also indexed by PeriodType ordinal, but it gives TYPE_ANYTIME 1, which moves this month to 2
     * and past month to 3; keep the two period tables apart when matching case numbers.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodTypeWithAnytime;

    static {
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType[PortfolioFilter.PeriodType.TYPE_THIS_MONTH.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodType[PortfolioFilter.PeriodType.TYPE_PAST_MONTH.ordinal()] = 2;
        // Status numbering matches the other status tables, from TYPE_ALL at 1 to TYPE_DEFAULT at
        // 4.
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType = new int[PortfolioFilter.StatusType.values().length];
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_ALL.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_ONGOING.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_COMPLETED.ordinal()] = 3;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$StatusType[PortfolioFilter.StatusType.TYPE_DEFAULT.ordinal()] = 4;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodTypeWithAnytime = new int[PortfolioFilter.PeriodType.values().length];
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodTypeWithAnytime[PortfolioFilter.PeriodType.TYPE_ANYTIME.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodTypeWithAnytime[PortfolioFilter.PeriodType.TYPE_THIS_MONTH.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$PortfolioFilter$PeriodTypeWithAnytime[PortfolioFilter.PeriodType.TYPE_PAST_MONTH.ordinal()] = 3;
    }
}
