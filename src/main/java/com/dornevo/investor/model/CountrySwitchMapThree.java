/*
 * Holds three int arrays indexed by CountryType ordinal, each filled once at class load with the
 * same mapping: Singapore 1, Indonesia 2, Malaysia 3. They are separate objects, so writing into
 * one leaves the others unchanged.
 */
package com.dornevo.investor.model;

// Ordinal lookup tables used by switches over CountryType.
public final class CountrySwitchMapThree {
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];
   /**
    * Declared without a value and created in the static block, after the first array has its three
    * entries.
    */
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$;
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$$;

   static {
      // Any CountryType constant other than these three keeps 0, a value no entry here uses.
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 3;
      $SwitchMap$com$dornevo$investor$model$CountryType$ = new int[CountryType.values().length];
      $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_INDONESIA.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_MALAYSIA.ordinal()] = 3;
      $SwitchMap$com$dornevo$investor$model$CountryType$$ = new int[CountryType.values().length];
      $SwitchMap$com$dornevo$investor$model$CountryType$$[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType$$[CountryType.TYPE_INDONESIA.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType$$[CountryType.TYPE_MALAYSIA.ordinal()] = 3;
   }
}
