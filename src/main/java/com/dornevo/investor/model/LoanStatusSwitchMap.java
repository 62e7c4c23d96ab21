/*
 * Holds two int arrays indexed by LoanStatus ordinal and filled at class load. The first maps
 * STATUS_PRE_CF to 1 and STATUS_SUCCESS to 2; the second maps only STATUS_COMPLETE to 1. Every
 * other status reads 0 in each array.
 */
package com.dornevo.investor.model;

// Ordinal lookup tables used by switches over LoanStatus.
public final class LoanStatusSwitchMap {
   public static final int[] $SwitchMap$com$dornevo$investor$model$LoanStatus = new int[LoanStatus.values().length];
   public static final int[] $SwitchMap$com$dornevo$investor$model$LoanStatus$;

   static {
      $SwitchMap$com$dornevo$investor$model$LoanStatus[LoanStatus.STATUS_PRE_CF.ordinal()] = 1;
      $SwitchMap$com$dornevo$investor$model$LoanStatus[LoanStatus.STATUS_SUCCESS.ordinal()] = 2;
      $SwitchMap$com$dornevo$investor$model$LoanStatus$ = new int[LoanStatus.values().length];
      $SwitchMap$com$dornevo$investor$model$LoanStatus$[LoanStatus.STATUS_COMPLETE.ordinal()] = 1;
   }
}
