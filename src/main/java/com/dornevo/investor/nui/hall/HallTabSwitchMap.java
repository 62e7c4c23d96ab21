/*
 * Holds two identical int arrays indexed by HallTab ordinal that give TAB_DASHBOARD through
 * TAB_HELP the labels 1 to 5. A switch reading array[tab.ordinal()] gets a label that stays the
 * same even if the enum's constants are reordered, because ordinals are looked up when this class
 * initializes.
 */
package com.dornevo.investor.nui.hall;

/**
 * Maps HallTab constants to switch case labels.
 */
public final class HallTabSwitchMap {
    /**
     * Sized from values().length, so any HallTab constant not assigned below keeps the default 0,
     * which matches none of the labels 1 to 5.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$nui$hall$HallTab = new int[HallTab.values().length];
    public static final int[] $SwitchMap$com$dornevo$investor$nui$hall$HallTab$;

    static {
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab[HallTab.TAB_DASHBOARD.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab[HallTab.TAB_PORTFOLIO.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab[HallTab.TAB_CROWDFUNDING.ordinal()] = 3;
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab[HallTab.TAB_FUNDS.ordinal()] = 4;
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab[HallTab.TAB_HELP.ordinal()] = 5;
        // This second array is created here, inside the static block, before the writes that
        // follow it.
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab$ = new int[HallTab.values().length];
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab$[HallTab.TAB_DASHBOARD.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab$[HallTab.TAB_PORTFOLIO.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab$[HallTab.TAB_CROWDFUNDING.ordinal()] = 3;
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab$[HallTab.TAB_FUNDS.ordinal()] = 4;
        $SwitchMap$com$dornevo$investor$nui$hall$HallTab$[HallTab.TAB_HELP.ordinal()] = 5;
    }
}
