/*
 * Maps CountryType ordinals to case numbers (Indonesia 1, Malaysia 2, Singapore 3) in one table
 * filled at class initialisation.
 */
package com.dornevo.investor.nui.setting.eb;

import com.dornevo.investor.enums.CountryType;

// Ordinal lookup table for switches over CountryType.
public final class EbTypeSwitchMap {
    public static final int $SwitchMap$com$dornevo$investor$enums$CountryType[];

    static {
        // The table is sized from values(), and constants not assigned below stay 0.
        int[] iArr = new int[CountryType.values().length];
        $SwitchMap$com$dornevo$investor$enums$CountryType = iArr;
        iArr[CountryType.TYPE_INDONESIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$enums$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
    }
}
