/*
 * Holds one int array, sized to the number of CountryType constants and filled once at class load,
 * that maps each constant's ordinal to a case number: Singapore 1, Malaysia 2, Indonesia 3.
 */
package com.dornevo.investor.model;

// Ordinal lookup table used by switches over CountryType.
public final class CountrySwitchMapSingaporeFirstC {
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];

   static {
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 3;
   }
}
