/*
 * Labels CountryType cases as Indonesia 1, Singapore 2 and Malaysia 3. This order differs from the
 * other country tables, so these labels match only a switch that reads this array.
 */
package com.dornevo.investor.nui.launch.signUp;

import com.dornevo.investor.model.CountryType;

// Lookup table from CountryType ordinals to switch case indices.
public final class SignUpCountryTypeMap {
  public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];

  static {
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 3;
  }
}
