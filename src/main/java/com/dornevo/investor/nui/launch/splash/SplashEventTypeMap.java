/*
 * Holds switch tables for SplashActivity's ActionType and LoadState enums. ActionType maps
 * TYPE_INIT, TYPE_SIGN_IN, TYPE_FIND_MORE and TYPE_HAS_EMAIL to 1 to 4, and LoadState maps
 * TYPE_INIT, TYPE_DONE and TYPE_ERROR to 1 to 3. Each enum needs its own array because ordinals
 * are counted per enum.
 */
package com.dornevo.investor.nui.launch.splash;

// Lookup tables from SplashActivity's enum ordinals to switch case indices.
public final class SplashEventTypeMap {
  public static final int[] $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$ActionType = new int[SplashActivity.ActionType.values().length];
  /**
   * Assigned in the static block after the ActionType entries, with one slot per LoadState
   * constant.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$LoadState;

  static {
    $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$ActionType[SplashActivity.ActionType.TYPE_INIT.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$ActionType[SplashActivity.ActionType.TYPE_SIGN_IN.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$ActionType[SplashActivity.ActionType.TYPE_FIND_MORE.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$ActionType[SplashActivity.ActionType.TYPE_HAS_EMAIL.ordinal()] = 4;
    $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$LoadState = new int[SplashActivity.LoadState.values().length];
    // This TYPE_INIT is LoadState's, not ActionType's.
    $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$LoadState[SplashActivity.LoadState.TYPE_INIT.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$LoadState[SplashActivity.LoadState.TYPE_DONE.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$nui$launch$splash$SplashActivity$LoadState[SplashActivity.LoadState.TYPE_ERROR.ordinal()] = 3;
  }
}
