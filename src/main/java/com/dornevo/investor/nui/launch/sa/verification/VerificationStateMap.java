/*
 * Fills a lookup table once, when the class loads, indexed by EmailVerificationFragment.State
 * ordinal.
 */
package com.dornevo.investor.nui.launch.sa.verification;

// Maps verification state ordinals to switch case indices.
public final class VerificationStateMap {

    /**
     * The array is sized from values(), so any State ordinal is a valid index. Constants not
     * assigned below keep 0; for example, STATE_IDLE reads 1 and STATE_COUNT_DOWN_EMAIL reads 2.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$nui$launch$sa$verification$EmailVerificationFragment$State = new int[EmailVerificationFragment.State.values().length];

    static {
        $SwitchMap$com$dornevo$investor$nui$launch$sa$verification$EmailVerificationFragment$State[EmailVerificationFragment.State.STATE_IDLE.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$launch$sa$verification$EmailVerificationFragment$State[EmailVerificationFragment.State.STATE_COUNT_DOWN_EMAIL.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$launch$sa$verification$EmailVerificationFragment$State[EmailVerificationFragment.State.STATE_COUNT_DOWN_SMS.ordinal()] = 3;
    }

}
