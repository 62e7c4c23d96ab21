/*
 * Same as the four-entry DocumentType table in DocumentTypeMap, but also labels SELFIE as 5, so a
 * switch reading this array can give the selfie its own case.
 */
package com.dornevo.investor.nui.launch.sa.view;

import com.dornevo.investor.model.DocumentType;

// Lookup table from DocumentType ordinals (including selfie) to switch case indices.
public final class DocumentTypeSelfieMap {
  public static final int[] $SwitchMap$com$dornevo$investor$model$DocumentType = new int[DocumentType.values().length];

  static {
    $SwitchMap$com$dornevo$investor$model$DocumentType[DocumentType.NRIC_FRONT.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$DocumentType[DocumentType.NRIC_BACK.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$DocumentType[DocumentType.PASSPORT.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$DocumentType[DocumentType.PORA.ordinal()] = 4;
    // Without this entry SELFIE would read 0 and hit no labelled case.
    $SwitchMap$com$dornevo$investor$model$DocumentType[DocumentType.SELFIE.ordinal()] = 5;
  }
}
