package com.dornevo.investor.depositsg;

import com.dornevo.investor.model.Country;

// Ordinal lookup table for switches over Country.
public final class StatusSwitchMap {
  public static final int[] $SwitchMap$com$dornevo$investor$i$o = new int[Country.values().length];

  static {
    // Only Malaysia gets a case number. Every other Country reads 0 and matches no case.
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_MALAYSIA.ordinal()] = 1;
  }
}
