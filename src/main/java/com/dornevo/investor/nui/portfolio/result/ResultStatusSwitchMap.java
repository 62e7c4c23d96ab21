package com.dornevo.investor.nui.portfolio.result;

import com.dornevo.investor.model.CountryType;

// Maps enum ordinals to the case numbers of switch statements over those enums.
public final class ResultStatusSwitchMap {
    /**
     * Only the three listed countries get cases 1 to 3. Any other CountryType keeps 0 and falls to
     * the switch's default branch.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];

    static {
        $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 3;
    }
}
