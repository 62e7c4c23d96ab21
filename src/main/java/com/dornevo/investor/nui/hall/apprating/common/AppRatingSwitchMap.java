/*
 * Holds four identical int arrays indexed by RatingStep ordinal that assign TYPE_ENJOY, TYPE_RATE
 * and TYPE_THANKS the labels 1, 2 and 3. A switch can read array[step.ordinal()] and branch on the
 * label. For example, whatever ordinal TYPE_RATE has, that index holds 2 in every array. Any
 * constant not assigned keeps 0, which matches no label.
 */
package com.dornevo.investor.nui.hall.apprating.common;

import com.dornevo.investor.nui.hall.rating.RatingStep;

/**
 * Maps RatingStep constants to switch case labels.
 */
public final class AppRatingSwitchMap {
    /**
     * This array is created by its field initializer, which runs before the static block because
     * it comes first in the class. That order is why the block can write into it at once.
     */
    public static final int[] $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep = new int[RatingStep.values().length];
    public static final int[] $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$;
    public static final int[] $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$;
    public static final int[] $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$$;

    static {
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep[RatingStep.TYPE_ENJOY.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep[RatingStep.TYPE_RATE.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep[RatingStep.TYPE_THANKS.ordinal()] = 3;
        // The remaining three arrays get no initializer, so each is allocated in the block just
        // before its entries are filled. Writing into one before this assignment would throw a
        // NullPointerException.
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$ = new int[RatingStep.values().length];
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$[RatingStep.TYPE_ENJOY.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$[RatingStep.TYPE_RATE.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$[RatingStep.TYPE_THANKS.ordinal()] = 3;
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$ = new int[RatingStep.values().length];
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$[RatingStep.TYPE_ENJOY.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$[RatingStep.TYPE_RATE.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$[RatingStep.TYPE_THANKS.ordinal()] = 3;
        // Each array is sized by values().length, so its indexes cover every RatingStep ordinal,
        // including any constant not named here.
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$$ = new int[RatingStep.values().length];
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$$[RatingStep.TYPE_ENJOY.ordinal()] = 1;
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$$[RatingStep.TYPE_RATE.ordinal()] = 2;
        $SwitchMap$com$dornevo$investor$nui$hall$rating$RatingStep$$$[RatingStep.TYPE_THANKS.ordinal()] = 3;
    }
}
