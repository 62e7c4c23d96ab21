/*
 * Keeps two ordinal-to-case tables over LoanFilter.Status that number the same four constants in
 * different orders, so they are not interchangeable. For example, TYPE_COMPLETED reads 2 in the
 * first table and 3 in the second.
 */
package com.dornevo.investor.portfolio;

import com.dornevo.investor.model.LoanFilter;

// Ordinal lookup tables for switches over LoanFilter.Status.
public final class WalletRangeSwitchMap {
  public static final int[] $SwitchMap$com$dornevo$investor$i$s1$b = new int[LoanFilter.Status.values().length];
  /**
   * Blank final, assigned once in the static block below. Both arrays are sized from
   * LoanFilter.Status.values(), so every ordinal is a valid index.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$i$s1$b$;

  static {
    $SwitchMap$com$dornevo$investor$i$s1$b[LoanFilter.Status.TYPE_ALL.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$i$s1$b[LoanFilter.Status.TYPE_COMPLETED.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$i$s1$b[LoanFilter.Status.TYPE_DEFAULT.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$i$s1$b[LoanFilter.Status.TYPE_ONGOING.ordinal()] = 4;
    $SwitchMap$com$dornevo$investor$i$s1$b$ = new int[LoanFilter.Status.values().length];
    $SwitchMap$com$dornevo$investor$i$s1$b$[LoanFilter.Status.TYPE_ALL.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$i$s1$b$[LoanFilter.Status.TYPE_ONGOING.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$i$s1$b$[LoanFilter.Status.TYPE_COMPLETED.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$i$s1$b$[LoanFilter.Status.TYPE_DEFAULT.ordinal()] = 4;
  }
}
