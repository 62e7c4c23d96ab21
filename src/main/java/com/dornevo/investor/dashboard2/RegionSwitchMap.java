/*
 * Turns a Country ordinal into a case number: TYPE_INDONESIA 1, TYPE_SINGAPORE 2, TYPE_MALAYSIA 3.
 * Any other constant keeps the int default 0.
 */
package com.dornevo.investor.dashboard2;

import com.dornevo.investor.model.Country;

// Ordinal lookup table for switches over Country.
public final class RegionSwitchMap {
  public static final int[] $SwitchMap$com$dornevo$investor$i$o = new int[Country.values().length];

  static {
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_INDONESIA.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_SINGAPORE.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_MALAYSIA.ordinal()] = 3;
  }
}
