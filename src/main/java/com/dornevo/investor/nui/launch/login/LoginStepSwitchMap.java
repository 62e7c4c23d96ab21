/*
 * Gives STEP_VERIFY, STEP_2FA and STEP_DASHBOARD the case numbers 1, 2 and 3, indexed by ordinal,
 * for switches on LoginStep.
 */
package com.dornevo.investor.nui.launch.login;

import common.auth.login.model.LoginStep;

// Ordinal-to-case table for switches over LoginStep.
public final class LoginStepSwitchMap {
  /**
   * Any LoginStep not set below stays 0.
   */
  public static final int[] $SwitchMap$common$auth$login$model$LoginStep = new int[LoginStep.values().length];

  static {
    $SwitchMap$common$auth$login$model$LoginStep[LoginStep.STEP_VERIFY.ordinal()] = 1;
    $SwitchMap$common$auth$login$model$LoginStep[LoginStep.STEP_2FA.ordinal()] = 2;
    $SwitchMap$common$auth$login$model$LoginStep[LoginStep.STEP_DASHBOARD.ordinal()] = 3;
  }
}
