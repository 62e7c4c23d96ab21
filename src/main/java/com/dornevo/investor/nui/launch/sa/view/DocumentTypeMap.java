/*
 * Gives switch labels 1 to 4 to NRIC_FRONT, NRIC_BACK, PASSPORT and PORA; any other constant, such
 * as SELFIE, keeps the default 0 and so matches no case label.
 */
package com.dornevo.investor.nui.launch.sa.view;

import com.dornevo.investor.model.DocumentType;

// Lookup table from DocumentType ordinals to switch case indices.
public final class DocumentTypeMap {
  /**
   * Sized by values().length, so indexing by ordinal() stays in range.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$DocumentType = new int[DocumentType.values().length];

  static {
    $SwitchMap$com$dornevo$investor$model$DocumentType[DocumentType.NRIC_FRONT.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$DocumentType[DocumentType.NRIC_BACK.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$DocumentType[DocumentType.PASSPORT.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$DocumentType[DocumentType.PORA.ordinal()] = 4;
  }
}
