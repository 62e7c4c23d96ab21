/*
 * Holds two separate tables from CountryType ordinal to switch case index, both filled once at
 * class initialisation. They number the same three countries in different orders, so each belongs
 * to its own switch and they are not interchangeable.
 */
package com.dornevo.investor.nui.setting.referral;

import com.dornevo.investor.model.CountryType;

// Case indices for two switches over CountryType.
public final class ReferralCountrySwitchMap {
  public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];
  /**
   * Has no initialiser; it is assigned in the static block, after the first table is filled.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$;

  static {
    // First table: Singapore 1, Malaysia 2, Indonesia 3; any other constant stays 0.
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$CountryType$ = new int[CountryType.values().length];
    // Reversed from the first table: Indonesia maps to 1 here but to 3 there, and Singapore to 3
    // here but to 1 there.
    $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_INDONESIA.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
  }
}
