/*
 * Builds two CountryType switch tables with identical content, Singapore 1, Malaysia 2 and
 * Indonesia 3, so two separate switches can each read their own array. Unlisted constants read 0
 * in both.
 */
package com.dornevo.investor.nui.launch.signUp;

import com.dornevo.investor.model.CountryType;

// Two lookup tables from CountryType ordinals to switch case indices.
public final class SignUpCountryTypeMapAlt {
  public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];
  /**
   * Differs from the first field only by its trailing $; it is assigned in the static block after
   * the first table is filled.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$;

  static {
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$CountryType$ = new int[CountryType.values().length];
    $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_INDONESIA.ordinal()] = 3;
  }
}
