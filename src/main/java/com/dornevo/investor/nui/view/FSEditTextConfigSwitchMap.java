/*
 * Holds two tables that turn an FSEditText.Config ordinal into a switch case index, both filled
 * once when the class is initialised. The first numbers ten constants 1 to 10 for a many-way
 * switch. The second marks only CONFIG_PASSWORD, so a switch over it can only tell password apart
 * from everything else.
 */
package com.dornevo.investor.nui.view;

// Case indices for switches over FSEditText.Config.
public final class FSEditTextConfigSwitchMap {
  /**
   * Sized to all Config constants; any constant not assigned below reads as 0, the index no case
   * uses.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config = new int[FSEditText.Config.values().length];
  /**
   * Has no initialiser; it is assigned in the static block after the first table is complete.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config$;

  static {
    // Indices follow these assignments, not ordinal order: CONFIG_EMAIL gives 1 and CONFIG_BALANCE
    // gives 10, whatever their ordinals are.
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_EMAIL.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_PASSWORD.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_TEXT.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_CHOOSE.ordinal()] = 4;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_MOBILE.ordinal()] = 5;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_NONE.ordinal()] = 6;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_MONEY.ordinal()] = 7;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_SEARCH.ordinal()] = 8;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_MASK.ordinal()] = 9;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config[FSEditText.Config.CONFIG_BALANCE.ordinal()] = 10;
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config$ = new int[FSEditText.Config.values().length];
    // Only entry in the second table: CONFIG_PASSWORD gives 1 and every other constant gives 0, so
    // for example CONFIG_EMAIL falls to the default branch here even though it is case 1 in the
    // first table.
    $SwitchMap$com$dornevo$investor$nui$view$FSEditText$Config$[FSEditText.Config.CONFIG_PASSWORD.ordinal()] = 1;
  }
}
