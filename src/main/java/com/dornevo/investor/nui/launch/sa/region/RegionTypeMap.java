/*
 * Builds a lookup table once, at class load, indexed by CountryType ordinal.
 */
package com.dornevo.investor.nui.launch.sa.region;

import com.dornevo.investor.model.CountryType;

// Maps country ordinals to switch case indices.
public final class RegionTypeMap {

    /**
     * The array is sized from values(), so every ordinal indexes safely. Unset entries stay 0; for
     * example, TYPE_INDONESIA reads 3.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];

    static {
        $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 3;
    }

}
