/*
 * Maps MyInfoPostType ordinals to case numbers, TYPE_CREATE to 1, TYPE_MANUAL to 2 and
 * TYPE_MY_INFO to 3, for switches on that enum.
 */
package com.dornevo.investor.nui.launch.myInfo;

import com.dornevo.investor.model.MyInfoPostType;

// Ordinal-to-case table for switches over MyInfoPostType.
public final class MyInfoTypeSwitchMap {
  /**
   * Unassigned constants keep 0, matching no numbered case.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$MyInfoPostType = new int[MyInfoPostType.values().length];

  static {
    $SwitchMap$com$dornevo$investor$model$MyInfoPostType[MyInfoPostType.TYPE_CREATE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$MyInfoPostType[MyInfoPostType.TYPE_MANUAL.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$MyInfoPostType[MyInfoPostType.TYPE_MY_INFO.ordinal()] = 3;
  }
}
