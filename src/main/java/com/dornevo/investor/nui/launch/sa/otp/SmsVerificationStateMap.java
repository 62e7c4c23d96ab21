/*
 * Fills a lookup table once, at class load, indexed by OtpFragment.State ordinal.
 */
package com.dornevo.investor.nui.launch.sa.otp;

// Maps verification state ordinals to switch case indices.
public final class SmsVerificationStateMap {

    /**
     * The array length equals the number of State constants. Each constant not assigned below
     * stays 0; for example, STATE_COUNT_DOWN_SMS reads 3.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$nui$launch$sa$otp$OtpFragment$State = new int[OtpFragment.State.values().length];

    static {
        $SwitchMap$com$dornevo$investor$nui$launch$sa$otp$OtpFragment$State[OtpFragment.State.STATE_IDLE.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$launch$sa$otp$OtpFragment$State[OtpFragment.State.STATE_COUNT_DOWN_EMAIL.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$launch$sa$otp$OtpFragment$State[OtpFragment.State.STATE_COUNT_DOWN_SMS.ordinal()] = 3;
    }

}
