/*
 * Holds lookup tables, indexed by enum ordinal, that turn CurrencyType and DurationUnit constants
 * into small case numbers for int-based switching. The static block fills every table once, when
 * the class loads.
 */
package com.dornevo.investor.nui.crowdfunding.invest.calculate;

import com.dornevo.investor.model.CurrencyType;
import com.dornevo.investor.model.DurationUnit;

public final class InvestSwitchMaps {
    /**
     * Each array is sized to the enum's constant count. Listed constants map to 1, 2 or 3 and any
     * other constant stays 0, so currencyTypeSwitchMap[CurrencyType.TYPE_MALAYSIA.ordinal()] is 3.
     */
    public static final int[] currencyTypeSwitchMap = new int[CurrencyType.values().length];
    public static final int[] currencyTypeSwitchMap2;
    public static final int[] currencyTypeSwitchMap3;
    public static final int[] durationUnitSwitchMap;

    static {
        currencyTypeSwitchMap[CurrencyType.TYPE_SINGAPORE.ordinal()] = 1;
        currencyTypeSwitchMap[CurrencyType.TYPE_INDONESIA.ordinal()] = 2;
        currencyTypeSwitchMap[CurrencyType.TYPE_MALAYSIA.ordinal()] = 3;
        currencyTypeSwitchMap2 = new int[CurrencyType.values().length];
        currencyTypeSwitchMap2[CurrencyType.TYPE_SINGAPORE.ordinal()] = 1;
        currencyTypeSwitchMap2[CurrencyType.TYPE_INDONESIA.ordinal()] = 2;
        currencyTypeSwitchMap2[CurrencyType.TYPE_MALAYSIA.ordinal()] = 3;
        currencyTypeSwitchMap3 = new int[CurrencyType.values().length];
        currencyTypeSwitchMap3[CurrencyType.TYPE_SINGAPORE.ordinal()] = 1;
        currencyTypeSwitchMap3[CurrencyType.TYPE_INDONESIA.ordinal()] = 2;
        currencyTypeSwitchMap3[CurrencyType.TYPE_MALAYSIA.ordinal()] = 3;
        // durationUnitSwitchMap[DurationUnit.TYPE_DAY.ordinal()] reads 2; an unlisted unit reads
        // 0.
        durationUnitSwitchMap = new int[DurationUnit.values().length];
        durationUnitSwitchMap[DurationUnit.TYPE_MONTH.ordinal()] = 1;
        durationUnitSwitchMap[DurationUnit.TYPE_DAY.ordinal()] = 2;
        durationUnitSwitchMap[DurationUnit.TYPE_WEEK.ordinal()] = 3;
    }
}
