/*
 * Holds two ordinal-indexed tables for CountryType, both mapping Indonesia to 1, Malaysia to 2 and
 * Singapore to 3. This order differs from BorrowerExposureAltSwitchMap, which starts with
 * Malaysia.
 */
package com.dornevo.investor.nui.setting.borrowerExposure;

import com.dornevo.investor.enums.CountryType;

// Ordinal lookup tables for switches over CountryType.
public final class BorrowerExposureSwitchMap {
    public static final int $SwitchMap$com$dornevo$investor$enums$CountryType[];
    public static final int $SwitchMap$com$dornevo$investor$enums$CountryType$[];

    static {
        // The table is sized by values() when the class initialises, and any constant left unset
        // reads 0.
        int[] iArr = new int[CountryType.values().length];
        $SwitchMap$com$dornevo$investor$enums$CountryType = iArr;
        iArr[CountryType.TYPE_INDONESIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
        // Second table with the same entries, kept as a separate array.
        int[] iArr2 = new int[CountryType.values().length];
        $SwitchMap$com$dornevo$investor$enums$CountryType$ = iArr2;
        iArr2[CountryType.TYPE_INDONESIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$enums$CountryType$[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$enums$CountryType$[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
    }
}
