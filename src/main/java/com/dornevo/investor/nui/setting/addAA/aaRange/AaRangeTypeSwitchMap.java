/*
 * Holds two ordinal-indexed tables for CountryType, each mapping Indonesia to 1, Malaysia to 2 and
 * Singapore to 3. Both are filled once in the static initialiser.
 */
package com.dornevo.investor.nui.setting.addAA.aaRange;

import com.dornevo.investor.enums.CountryType;

// Ordinal lookup tables for switches over CountryType.
public final class AaRangeTypeSwitchMap {
    public static final int $SwitchMap$com$dornevo$investor$enums$CountryType[];
    public static final int $SwitchMap$com$dornevo$investor$enums$CountryType$[];

    static {
        // The length comes from values() at class initialisation, so the table matches the enum's
        // current constants, and an unlisted constant reads 0.
        int[] iArr = new int[CountryType.values().length];
        $SwitchMap$com$dornevo$investor$enums$CountryType = iArr;
        iArr[CountryType.TYPE_INDONESIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
        // The second table is built as a separate array with the same three entries.
        int[] iArr2 = new int[CountryType.values().length];
        $SwitchMap$com$dornevo$investor$enums$CountryType$ = iArr2;
        iArr2[CountryType.TYPE_INDONESIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$enums$CountryType$[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$enums$CountryType$[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
    }
}
