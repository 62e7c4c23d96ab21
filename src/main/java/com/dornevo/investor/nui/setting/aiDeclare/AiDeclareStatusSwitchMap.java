/*
 * Maps each AIDeclareState.Status ordinal to a case number: STATUS_OPT_OUT_WAITING 1,
 * STATUS_OPT_OUT 2, STATUS_OPT_IN_PROCESSING 3 and STATUS_OPT_IN 4. The table is set once, at
 * class initialisation.
 */
package com.dornevo.investor.nui.setting.aiDeclare;

// Ordinal lookup table for switches over AIDeclareState.Status.
public final class AiDeclareStatusSwitchMap {
    public static final int $SwitchMap$com$dornevo$investor$nui$setting$aiDeclare$AIDeclareState$Status[];

    static {
        // The table is sized by Status.values(), so a status not assigned below reads 0, which
        // matches none of the four case numbers.
        int[] iArr = new int[AIDeclareState.Status.values().length];
        $SwitchMap$com$dornevo$investor$nui$setting$aiDeclare$AIDeclareState$Status = iArr;
        iArr[AIDeclareState.Status.STATUS_OPT_OUT_WAITING.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$setting$aiDeclare$AIDeclareState$Status[AIDeclareState.Status.STATUS_OPT_OUT.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$setting$aiDeclare$AIDeclareState$Status[AIDeclareState.Status.STATUS_OPT_IN_PROCESSING.ordinal()] = 3;
        $SwitchMap$com$dornevo$investor$nui$setting$aiDeclare$AIDeclareState$Status[AIDeclareState.Status.STATUS_OPT_IN.ordinal()] = 4;
    }
}
