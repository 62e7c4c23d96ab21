/*
 * Assigns case numbers 1, 2 and 3 to TYPE_INDONESIA, TYPE_MALAYSIA and TYPE_SINGAPORE, so a switch
 * can index this array with a CountryType's ordinal.
 */
package com.dornevo.investor.nui.launch.login;

import com.dornevo.investor.model.CountryType;

// Ordinal-to-case table for switches over CountryType.
public final class CountryTypeSwitchMap {
  /**
   * Has one slot per CountryType constant; any constant not assigned below keeps the default 0,
   * which matches no numbered case.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];

  static {
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
  }
}
