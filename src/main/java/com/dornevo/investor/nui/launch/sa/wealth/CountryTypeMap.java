/*
 * Labels TYPE_SINGAPORE 1, TYPE_INDONESIA 2 and TYPE_MALAYSIA 3 for a switch on CountryType, and
 * any other constant reads 0. The numbering is local: SelectCountryMap gives TYPE_MALAYSIA 2
 * instead.
 */
package com.dornevo.investor.nui.launch.sa.wealth;

import com.dornevo.investor.model.CountryType;

// Lookup table from CountryType ordinals to switch case indices.
public final class CountryTypeMap {
  public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];

  static {
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 3;
  }
}
