/*
 * Holds three int arrays indexed by CountryType ordinal, all filled once at class load with the
 * same mapping: Singapore 1, Malaysia 2, Indonesia 3. Any other constant reads 0.
 */
package com.dornevo.investor.profile;

import com.dornevo.investor.model.CountryType;

// Ordinal lookup tables used by when-expressions over CountryType.
public final class RegionSwitchMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[CountryType.values().length];
   public static final int[] $EnumSwitchMapping$1;
   public static final int[] $EnumSwitchMapping$2;

   static {
      // The numbering runs opposite to CountrySwitchMappings, where 1 is Indonesia; here 1 is
      // Singapore and 3 is Indonesia.
      $EnumSwitchMapping$0[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
      $EnumSwitchMapping$0[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$0[CountryType.TYPE_INDONESIA.ordinal()] = 3;
      $EnumSwitchMapping$1 = new int[CountryType.values().length];
      $EnumSwitchMapping$1[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
      $EnumSwitchMapping$1[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$1[CountryType.TYPE_INDONESIA.ordinal()] = 3;
      $EnumSwitchMapping$2 = new int[CountryType.values().length];
      $EnumSwitchMapping$2[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
      $EnumSwitchMapping$2[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$2[CountryType.TYPE_INDONESIA.ordinal()] = 3;
   }
}
