/*
 * Holds a table that turns a CountryType ordinal into a switch case index, filled once when the
 * class is initialised: Malaysia 1, Singapore 2, Indonesia 3.
 */
package com.dornevo.investor.nui.setting.rda;

import com.dornevo.investor.model.CountryType;

// Case indices for switches over CountryType.
public final class RdaCountrySwitchMap {
  /**
   * Sized to all constants; any constant not set below keeps 0.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];

  static {
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 3;
  }
}
