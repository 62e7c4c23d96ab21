/*
 * Holds a table that turns a RepaymentState ordinal into a switch case index 1 to 8, filled once
 * when the class is initialised. The numbering follows the assignment order below, not the enum's
 * ordinals.
 */
package com.dornevo.investor.nui.view;

import com.dornevo.investor.model.RepaymentState;

// Case indices for switches over RepaymentState.
public final class LoanStateSwitchMap {
  /**
   * Sized to all RepaymentState constants; any state not assigned below keeps 0 and so matches no
   * case.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$RepaymentState = new int[RepaymentState.values().length];

  static {
    // STATES_DUE_SOON gives 1 and STATES_EARLY_REPAID gives 8, set one per line.
    $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_DUE_SOON.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_PARTIAL_REPAID.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_PAID.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_LATE_REPAID.ordinal()] = 4;
    $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_IN_PROGRESS.ordinal()] = 5;
    $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_MISS.ordinal()] = 6;
    $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_UPCOMING.ordinal()] = 7;
    $SwitchMap$com$dornevo$investor$model$RepaymentState[RepaymentState.STATES_EARLY_REPAID.ordinal()] = 8;
  }
}
