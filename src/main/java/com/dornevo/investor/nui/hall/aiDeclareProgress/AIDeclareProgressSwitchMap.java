/*
 * Keeps two identical int arrays indexed by AIDeclareProgressActivity.Type ordinal that map
 * TYPE_DECLARATION, TYPE_DOC_UPLOAD and TYPE_COMPLETED to the labels 1, 2 and 3. For example, if
 * TYPE_DOC_UPLOAD had ordinal 1, index 1 of each array would hold 2. A switch can then branch on
 * the label instead of the raw ordinal.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress;

/**
 * Maps AIDeclareProgressActivity.Type constants to switch case labels.
 */
public final class AIDeclareProgressSwitchMap {
    /**
     * Length follows the enum's constant count, so any Type constant not listed below reads as 0,
     * outside the labels 1 to 3.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$nui$hall$aiDeclareProgress$AIDeclareProgressActivity$Type = new int[AIDeclareProgressActivity.Type.values().length];
    public static final int[] $SwitchMap$com$dornevo$investor$nui$hall$aiDeclareProgress$AIDeclareProgressActivity$Type$;

    static {
        $SwitchMap$com$dornevo$investor$nui$hall$aiDeclareProgress$AIDeclareProgressActivity$Type[AIDeclareProgressActivity.Type.TYPE_DECLARATION.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$hall$aiDeclareProgress$AIDeclareProgressActivity$Type[AIDeclareProgressActivity.Type.TYPE_DOC_UPLOAD.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$hall$aiDeclareProgress$AIDeclareProgressActivity$Type[AIDeclareProgressActivity.Type.TYPE_COMPLETED.ordinal()] = 3;
        // This array is only created inside the static block, so it must be assigned here before
        // its entries are written.
        $SwitchMap$com$dornevo$investor$nui$hall$aiDeclareProgress$AIDeclareProgressActivity$Type$ = new int[AIDeclareProgressActivity.Type.values().length];
        $SwitchMap$com$dornevo$investor$nui$hall$aiDeclareProgress$AIDeclareProgressActivity$Type$[AIDeclareProgressActivity.Type.TYPE_DECLARATION.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$hall$aiDeclareProgress$AIDeclareProgressActivity$Type$[AIDeclareProgressActivity.Type.TYPE_DOC_UPLOAD.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$hall$aiDeclareProgress$AIDeclareProgressActivity$Type$[AIDeclareProgressActivity.Type.TYPE_COMPLETED.ordinal()] = 3;
    }
}
