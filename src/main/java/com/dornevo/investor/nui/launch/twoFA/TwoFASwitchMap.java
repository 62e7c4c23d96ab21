/*
 * Holds lookup tables that turn a NextStepSource or TwoFAActivity.CountDownState constant into a
 * small case number, indexed by the constant's ordinal; any constant left unset reads as 0.
 */
package com.dornevo.investor.nui.launch.twoFA;

import com.dornevo.investor.model.NextStepSource;

// Maps enum ordinals to the case numbers of switch statements over those enums.
public final class TwoFASwitchMap {
    public static final int[] $SwitchMap$com$dornevo$investor$model$NextStepSource = new int[NextStepSource.values().length];
    public static final int[] $SwitchMap$com$dornevo$investor$nui$launch$twoFA$TwoFAActivity$CountDownState;

    static {
        $SwitchMap$com$dornevo$investor$model$NextStepSource[NextStepSource.FROM_NEXT_STEP_VERIFY.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$model$NextStepSource[NextStepSource.FROM_NEXT_STEP_2FA.ordinal()] = 2;
        // Created only after the NextStepSource entries are set, and sized from values().length,
        // so an added constant gets a 0 slot instead of an out-of-bounds index; STATE_COUNT_DOWN,
        // for example, reads 2.
        $SwitchMap$com$dornevo$investor$nui$launch$twoFA$TwoFAActivity$CountDownState = new int[TwoFAActivity.CountDownState.values().length];
        $SwitchMap$com$dornevo$investor$nui$launch$twoFA$TwoFAActivity$CountDownState[TwoFAActivity.CountDownState.STATE_IDLE.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$launch$twoFA$TwoFAActivity$CountDownState[TwoFAActivity.CountDownState.STATE_COUNT_DOWN.ordinal()] = 2;
    }
}
