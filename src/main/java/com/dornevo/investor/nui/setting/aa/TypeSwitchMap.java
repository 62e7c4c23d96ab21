/*
 * Maps the ordinals of three CountryType constants to small case numbers: Malaysia 1, Indonesia 2
 * and Singapore 3. The table is filled once, when the class is initialised.
 */
package com.dornevo.investor.nui.setting.aa;

import com.dornevo.investor.enums.CountryType;

// Ordinal lookup table for switches over CountryType.
public final class TypeSwitchMap {
    public static final int $SwitchMap$com$dornevo$investor$enums$CountryType[];

    static {
        // The table is sized from values() at run time, so reading index TYPE_SINGAPORE.ordinal()
        // yields 3, and any constant not set below reads the default 0.
        int[] iArr = new int[CountryType.values().length];
        $SwitchMap$com$dornevo$investor$enums$CountryType = iArr;
        iArr[CountryType.TYPE_MALAYSIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
    }
}
