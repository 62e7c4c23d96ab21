/*
 * Holds six int arrays indexed by CountryType ordinal, all filled once at class load with the same
 * mapping: Indonesia 1, Malaysia 2, Singapore 3. Each is its own array sized from
 * CountryType.values().length, so a constant outside these three reads 0 in every one of them.
 */
package com.dornevo.investor.profile;

import com.dornevo.investor.model.CountryType;

// Ordinal lookup tables used by when-expressions over CountryType.
public final class CountrySwitchMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[CountryType.values().length];
   /**
    * This and the following arrays are declared without a value and created one after another in
    * the static block, each after the array before it is filled.
    */
   public static final int[] $EnumSwitchMapping$1;
   public static final int[] $EnumSwitchMapping$2;
   public static final int[] $EnumSwitchMapping$3;
   public static final int[] $EnumSwitchMapping$4;
   public static final int[] $EnumSwitchMapping$5;

   static {
      // Lookups go through the ordinal, so TYPE_MALAYSIA yields 2 wherever it sits in the enum's
      // declaration order.
      $EnumSwitchMapping$0[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $EnumSwitchMapping$0[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$0[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      $EnumSwitchMapping$1 = new int[CountryType.values().length];
      $EnumSwitchMapping$1[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $EnumSwitchMapping$1[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$1[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      $EnumSwitchMapping$2 = new int[CountryType.values().length];
      $EnumSwitchMapping$2[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $EnumSwitchMapping$2[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$2[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      $EnumSwitchMapping$3 = new int[CountryType.values().length];
      $EnumSwitchMapping$3[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $EnumSwitchMapping$3[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$3[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      $EnumSwitchMapping$4 = new int[CountryType.values().length];
      $EnumSwitchMapping$4[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $EnumSwitchMapping$4[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$4[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      $EnumSwitchMapping$5 = new int[CountryType.values().length];
      $EnumSwitchMapping$5[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $EnumSwitchMapping$5[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$5[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
   }
}
