/*
 * Builds ordinal-indexed tables for Step, CurrencyType and AuthType. Each table turns its listed
 * constants into case numbers 1 to 3 and leaves unlisted ones at 0. All tables are filled in one
 * static block when the class loads.
 */
package com.dornevo.investor.repository;

import com.dornevo.investor.model.AuthType;
import com.dornevo.investor.model.CurrencyType;

import app.network.client.Step;

public final class EnumSwitchMaps {
    /**
     * stepSwitchMap[Step.STEP_2FA.ordinal()] is 3, while a Step not listed below gives 0.
     */
    public static final int[] stepSwitchMap = new int[Step.values().length];
    public static final int[] currencyTypeSwitchMap;
    public static final int[] authTypeSwitchMap;
    public static final int[] currencyTypeSwitchMap2;
    public static final int[] currencyTypeSwitchMap3;

    static {
        stepSwitchMap[Step.STEP_DASHBOARD.ordinal()] = 1;
        stepSwitchMap[Step.STEP_VERIFY.ordinal()] = 2;
        stepSwitchMap[Step.STEP_2FA.ordinal()] = 3;
        // Unlike the other currency tables, this one numbers Malaysia 1 and Indonesia 3, so a
        // value read here is not interchangeable with one read from currencyTypeSwitchMap2.
        currencyTypeSwitchMap = new int[CurrencyType.values().length];
        currencyTypeSwitchMap[CurrencyType.TYPE_MALAYSIA.ordinal()] = 1;
        currencyTypeSwitchMap[CurrencyType.TYPE_SINGAPORE.ordinal()] = 2;
        currencyTypeSwitchMap[CurrencyType.TYPE_INDONESIA.ordinal()] = 3;
        authTypeSwitchMap = new int[AuthType.values().length];
        authTypeSwitchMap[AuthType.TYPE_NONE.ordinal()] = 1;
        authTypeSwitchMap[AuthType.TYPE_NORMAL.ordinal()] = 2;
        authTypeSwitchMap[AuthType.TYPE_BIOMETRIC.ordinal()] = 3;
        // This table and currencyTypeSwitchMap3 share one order: Indonesia 1, Singapore 2,
        // Malaysia 3.
        currencyTypeSwitchMap2 = new int[CurrencyType.values().length];
        currencyTypeSwitchMap2[CurrencyType.TYPE_INDONESIA.ordinal()] = 1;
        currencyTypeSwitchMap2[CurrencyType.TYPE_SINGAPORE.ordinal()] = 2;
        currencyTypeSwitchMap2[CurrencyType.TYPE_MALAYSIA.ordinal()] = 3;
        currencyTypeSwitchMap3 = new int[CurrencyType.values().length];
        currencyTypeSwitchMap3[CurrencyType.TYPE_INDONESIA.ordinal()] = 1;
        currencyTypeSwitchMap3[CurrencyType.TYPE_SINGAPORE.ordinal()] = 2;
        currencyTypeSwitchMap3[CurrencyType.TYPE_MALAYSIA.ordinal()] = 3;
    }
}
