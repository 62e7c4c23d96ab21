/*
 * Holds four ordinal-to-case tables, filled in turn by one static block. Three cover Country with
 * identical numbering: TYPE_SINGAPORE 1, TYPE_INDONESIA 2, TYPE_MALAYSIA 3. The fourth covers
 * RiskProfile. Each array is sized from its enum's values(), so any ordinal indexes in range and
 * unlisted constants read 0.
 */
package com.dornevo.investor.setting.sat;

import com.dornevo.investor.data.entity.RiskProfile;
import com.dornevo.investor.model.Country;

// Ordinal lookup tables for switches over Country and RiskProfile.
public final class PreferencesSwitchMap {
  public static final int[] $SwitchMap$com$dornevo$investor$i$o = new int[Country.values().length];
  /**
   * Blank final, assigned in the static block. The three Country arrays hold equal values but are
   * distinct objects, so writing to one leaves the others unchanged.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$i$o$;
  public static final int[] $SwitchMap$com$dornevo$investor$i$o$$;
  public static final int[] $SwitchMap$com$dornevo$investor$h$c$x;

  static {
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_SINGAPORE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_INDONESIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$i$o[Country.TYPE_MALAYSIA.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$i$o$ = new int[Country.values().length];
    $SwitchMap$com$dornevo$investor$i$o$[Country.TYPE_SINGAPORE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$i$o$[Country.TYPE_INDONESIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$i$o$[Country.TYPE_MALAYSIA.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$i$o$$ = new int[Country.values().length];
    $SwitchMap$com$dornevo$investor$i$o$$[Country.TYPE_SINGAPORE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$i$o$$[Country.TYPE_INDONESIA.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$i$o$$[Country.TYPE_MALAYSIA.ordinal()] = 3;
    // RiskProfile numbering: TYPE_BALANCE 1, TYPE_AGGRESSIVE 2, TYPE_CONSERVATIVE 3.
    $SwitchMap$com$dornevo$investor$h$c$x = new int[RiskProfile.values().length];
    $SwitchMap$com$dornevo$investor$h$c$x[RiskProfile.TYPE_BALANCE.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$h$c$x[RiskProfile.TYPE_AGGRESSIVE.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$h$c$x[RiskProfile.TYPE_CONSERVATIVE.ordinal()] = 3;
  }
}
