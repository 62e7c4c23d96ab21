/*
 * Holds two ordinal-indexed tables for CountryType, both mapping Malaysia to 1, Indonesia to 2 and
 * Singapore to 3. Both are filled once in the static initialiser.
 */
package com.dornevo.investor.nui.setting.borrowerExposure;

import com.dornevo.investor.enums.CountryType;

// Ordinal lookup tables for switches over CountryType.
public final class BorrowerExposureAltSwitchMap {
    public static final int $SwitchMap$com$dornevo$investor$enums$CountryType[];
    public static final int $SwitchMap$com$dornevo$investor$enums$CountryType$[];

    static {
        // The length is taken from values() at run time, so the table fits the enum as loaded, and
        // constants not assigned keep 0.
        int[] iArr = new int[CountryType.values().length];
        $SwitchMap$com$dornevo$investor$enums$CountryType = iArr;
        iArr[CountryType.TYPE_MALAYSIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
        // Second table, built apart from the first with identical entries.
        int[] iArr2 = new int[CountryType.values().length];
        $SwitchMap$com$dornevo$investor$enums$CountryType$ = iArr2;
        iArr2[CountryType.TYPE_MALAYSIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$enums$CountryType$[CountryType.TYPE_INDONESIA.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$enums$CountryType$[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
    }
}
