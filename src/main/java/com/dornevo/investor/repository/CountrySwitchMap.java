/*
 * Translates a CurrencyType's ordinal into 1, 2 or 3 for Singapore, Indonesia and Malaysia
 * respectively; any other constant yields the default 0.
 */
package com.dornevo.investor.repository;

import com.dornevo.investor.model.CurrencyType;

public final class CountrySwitchMap {
    public static final int[] currencyTypeSwitchMap = new int[CurrencyType.values().length];

    static {
        currencyTypeSwitchMap[CurrencyType.TYPE_SINGAPORE.ordinal()] = 1;
        currencyTypeSwitchMap[CurrencyType.TYPE_INDONESIA.ordinal()] = 2;
        currencyTypeSwitchMap[CurrencyType.TYPE_MALAYSIA.ordinal()] = 3;
    }
}
