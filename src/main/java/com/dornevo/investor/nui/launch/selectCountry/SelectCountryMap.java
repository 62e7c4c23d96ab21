/*
 * Holds two switch tables. CountryType gets Singapore 1, Malaysia 2 and Indonesia 3, and
 * SelectCountrySource gets its four sources as 1 to 4. Both are filled once by the static block
 * when the class is first loaded, and constants not listed read 0.
 */
package com.dornevo.investor.nui.launch.selectCountry;

import com.dornevo.investor.model.CountryType;
import com.dornevo.investor.model.SelectCountrySource;

// Lookup tables from CountryType and SelectCountrySource ordinals to switch case indices.
public final class SelectCountryMap {
  public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];
  /**
   * Left unassigned in its declaration; the static block creates it after the CountryType entries,
   * sized to SelectCountrySource.values().length.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$SelectCountrySource;

  static {
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$SelectCountrySource = new int[SelectCountrySource.values().length];
    $SwitchMap$com$dornevo$investor$model$SelectCountrySource[SelectCountrySource.FROM_CHANGE_COUNTRY.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$SelectCountrySource[SelectCountrySource.FROM_LOGIN.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$SelectCountrySource[SelectCountrySource.FROM_SIGN_UP.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$SelectCountrySource[SelectCountrySource.FROM_BORROW.ordinal()] = 4;
  }
}
