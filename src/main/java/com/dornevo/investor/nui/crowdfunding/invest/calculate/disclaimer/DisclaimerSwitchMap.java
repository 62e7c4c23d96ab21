/*
 * Maps CurrencyType ordinals to case numbers 1 to 3 in two tables holding the same values, filled
 * once when the class loads; a constant not listed reads 0.
 */
package com.dornevo.investor.nui.crowdfunding.invest.calculate.disclaimer;

import com.dornevo.investor.model.CurrencyType;

public final class DisclaimerSwitchMap {
    public static final int[] currencyTypeSwitchMap = new int[CurrencyType.values().length];
    public static final int[] currencyTypeSwitchMap2;

    static {
        currencyTypeSwitchMap[CurrencyType.TYPE_SINGAPORE.ordinal()] = 1;
        currencyTypeSwitchMap[CurrencyType.TYPE_INDONESIA.ordinal()] = 2;
        currencyTypeSwitchMap[CurrencyType.TYPE_MALAYSIA.ordinal()] = 3;
        // Sized from CurrencyType.values(), so any constant's ordinal indexes within range even if
        // constants are added.
        currencyTypeSwitchMap2 = new int[CurrencyType.values().length];
        currencyTypeSwitchMap2[CurrencyType.TYPE_SINGAPORE.ordinal()] = 1;
        currencyTypeSwitchMap2[CurrencyType.TYPE_INDONESIA.ordinal()] = 2;
        currencyTypeSwitchMap2[CurrencyType.TYPE_MALAYSIA.ordinal()] = 3;
    }
}
