/*
 * Holds seven int arrays, each indexed by CountryType ordinal and filled once when the class
 * loads, that turn a constant into a case number. The first five cover all three listed countries:
 * four use the order Indonesia, Malaysia, Singapore and one uses Singapore, Malaysia, Indonesia.
 * The last two mark a single country with 1, Malaysia or Singapore, and leave every other slot 0.
 * Each array is sized from CountryType.values().length, so a new constant grows them and its slot
 * reads 0.
 */
package com.dornevo.investor.model;

// Ordinal lookup tables used by switches over CountryType.
public final class CountrySwitchMapMulti {
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType = new int[CountryType.values().length];
   /**
    * Declared without a value; the static block creates this and each later array in turn, after
    * the array before it is filled.
    */
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$;
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$$;
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$$$;
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$$$$;
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$$$$$;
   public static final int[] $SwitchMap$com$dornevo$investor$model$CountryType$$$$$$;

   static {
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      $SwitchMap$com$dornevo$investor$model$CountryType$ = new int[CountryType.values().length];
      $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType$[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      // Reverses the order used above, so a number means a different country here: 3 is Singapore
      // in the first array but Indonesia in this one.
      $SwitchMap$com$dornevo$investor$model$CountryType$$ = new int[CountryType.values().length];
      $SwitchMap$com$dornevo$investor$model$CountryType$$[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType$$[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType$$[CountryType.TYPE_INDONESIA.ordinal()] = 3;
      $SwitchMap$com$dornevo$investor$model$CountryType$$$ = new int[CountryType.values().length];
      $SwitchMap$com$dornevo$investor$model$CountryType$$$[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType$$$[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType$$$[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      $SwitchMap$com$dornevo$investor$model$CountryType$$$$ = new int[CountryType.values().length];
      $SwitchMap$com$dornevo$investor$model$CountryType$$$$[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$CountryType$$$$[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$CountryType$$$$[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      // Only Malaysia is set, so Malaysia reads 1 and Indonesia and Singapore read 0.
      $SwitchMap$com$dornevo$investor$model$CountryType$$$$$ = new int[CountryType.values().length];
      $SwitchMap$com$dornevo$investor$model$CountryType$$$$$[CountryType.TYPE_MALAYSIA.ordinal()] = 1;
      // Same pattern as the previous array, for Singapore alone.
      $SwitchMap$com$dornevo$investor$model$CountryType$$$$$$ = new int[CountryType.values().length];
      $SwitchMap$com$dornevo$investor$model$CountryType$$$$$$[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
   }
}
