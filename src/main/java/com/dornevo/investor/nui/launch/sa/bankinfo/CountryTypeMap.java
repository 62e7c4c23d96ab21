/*
 * Builds a lookup table once, when the class loads, indexed by CountryType ordinal.
 */
package com.dornevo.investor.nui.launch.sa.bankinfo;

import com.dornevo.investor.model.CountryType;

// Maps country ordinals to switch case indices.
public final class CountryTypeMap {

    /**
     * The array is sized from values(), so any ordinal is a valid index. Entries not set below
     * keep the int default 0. For example, TYPE_SINGAPORE reads 2.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];

    static {
        $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 3;
    }

}
