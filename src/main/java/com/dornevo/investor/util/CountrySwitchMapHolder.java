/*
 * Holds two int arrays indexed by CountryType ordinal and filled once at class load, both mapping
 * Indonesia to 1 and Singapore to 2. Malaysia is never assigned, so it reads 0 in each.
 */
package com.dornevo.investor.util;

import com.dornevo.investor.model.CountryType;

// Ordinal lookup tables used by switches over CountryType.
public final class CountrySwitchMapHolder {
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$;

   static {
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 2;
      // A second, separate array with the same contents as the first, so changing one does not
      // affect the other.
      $SwitchMap$com$dornevo$investor$model$CountryType$ = new int[CountryType.values().length];
      $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_SINGAPORE.ordinal()] = 2;
   }
}
