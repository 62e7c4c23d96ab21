/*
 * Holds one int array, sized to the number of CountryType constants and filled once at class load,
 * that maps each constant's ordinal to a case number: Indonesia 1, Singapore 2, Malaysia 3.
 */
package com.dornevo.investor.model;

// Ordinal lookup table used by switches over CountryType.
public final class CountrySwitchMapIndonesiaFirst {
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];

   static {
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 3;
   }
}
