/*
 * Keeps two ordinal-to-case tables. One numbers five RepaymentType constants, from TYPE_LAST as 1
 * to TYPE_DEFAULT as 5. The other numbers Country: TYPE_SINGAPORE 1, TYPE_MALAYSIA 2,
 * TYPE_INDONESIA 3.
 */
package com.dornevo.investor.portfolio;

import com.dornevo.investor.model.Country;
import com.dornevo.investor.model.RepaymentType;

// Ordinal lookup tables for switches over RepaymentType and Country.
public final class WalletTypeSwitchMap {
  public static final int[] $SwitchMap$com$dornevo$investor$i$j2 = new int[RepaymentType.values().length];
  /**
   * Blank final filled in the static block. Its numbering differs from other Country tables:
   * TYPE_SINGAPORE reads 1 here but 2 in RegionSwitchMap, and unlisted constants read 0.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$i$o;

  static {
    $SwitchMap$com$dornevo$investor$i$j2[RepaymentType.TYPE_LAST.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$i$j2[RepaymentType.TYPE_FIRST.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$i$j2[RepaymentType.TYPE_CURRENT.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$i$j2[RepaymentType.TYPE_LATE.ordinal()] = 4;
    $SwitchMap$com$dornevo$investor$i$j2[RepaymentType.TYPE_DEFAULT.ordinal()] = 5;
    $SwitchMap$com$dornevo$investor$i$o = new int[Country.values().length];
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_SINGAPORE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_MALAYSIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_INDONESIA.ordinal()] = 3;
  }
}
