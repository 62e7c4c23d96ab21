/*
 * Turns a Country ordinal into a case number: TYPE_INDONESIA 1, TYPE_MALAYSIA 2, TYPE_SINGAPORE 3.
 * Unlisted constants keep the int default 0.
 */
package com.dornevo.investor.funds;

import com.dornevo.investor.model.Country;

// Ordinal lookup table for switches over Country.
public final class FundsRegionSwitchMap {
  public static final int[] $SwitchMap$com$dornevo$investor$i$o = new int[Country.values().length];

  static {
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_INDONESIA.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_MALAYSIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_SINGAPORE.ordinal()] = 3;
  }
}
