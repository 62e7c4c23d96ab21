/*
 * Builds five int tables, once at class initialization, that turn an RdnEntrySource or RdnStep
 * ordinal into a small case number. Two tables cover the entry source in different orders, and
 * three cover the step with identical numbering from 1 to 19. Callers index a table with
 * value.ordinal() and switch on the result, so the numbering here, not the enum's declaration
 * order, decides which case runs.
 */
package com.dornevo.investor.nui.launch.rdn;

import com.dornevo.investor.model.RdnEntrySource;
import com.dornevo.investor.model.RdnStep;

// Ordinal-to-case tables for switches over RdnEntrySource and RdnStep.
public final class RdnSwitchMaps {
  /**
   * Allocated at its declaration, before the static block fills it; it is the only table here not
   * assigned inside the block.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$RdnEntrySource = new int[RdnEntrySource.values().length];
  /**
   * The other four tables are blank finals, so Java requires each to be assigned exactly once in
   * the static block; each step table gets its own array of length RdnStep.values().length.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$RdnStep;
  /**
   * Holds the same numbering as the plain step table but is a separate array, so writing into one
   * leaves the others unchanged.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$RdnStep$;
  /**
   * Third copy of the step numbering; an edit made to one step block and not the others makes the
   * tables disagree for the same step.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$RdnStep$$;
  /**
   * A second entry-source table with a different numbering from the first; a case number read from
   * one table does not name the same constant in the other.
   */
  public static final int[] $SwitchMap$com$dornevo$investor$model$RdnEntrySource$;

  static {
    // Dashboard entry takes case 1 in this table, followed by sign-in, anonymous sign-in and
    // sign-up.
    $SwitchMap$com$dornevo$investor$model$RdnEntrySource[RdnEntrySource.FROM_DASHBOARD.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$RdnEntrySource[RdnEntrySource.FROM_SIGN_IN.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$RdnEntrySource[RdnEntrySource.FROM_ANONYMOUS_SIGN_IN.ordinal()] = 3;
    // The four listed sources take cases 1 to 4; any other RdnEntrySource constant keeps 0 and
    // matches no numbered case.
    $SwitchMap$com$dornevo$investor$model$RdnEntrySource[RdnEntrySource.FROM_SIGN_UP.ordinal()] = 4;
    // Allocated only after the entry-source table is filled. Its length tracks RdnStep.values(),
    // so a new step constant gets a slot holding 0 until a number is assigned.
    $SwitchMap$com$dornevo$investor$model$RdnStep = new int[RdnStep.values().length];
    // Steps are numbered 1 to 19 in the sequence listed, from STEP_RDN_START through
    // STEP_RDN_COMPLETED; the numbers do not depend on where each constant sits in RdnStep.
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_START.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_PERSONAL.ordinal()] = 2;
    // Example: STEP_RDN_OTP.ordinal() indexes the slot set to 3, so a switch reading this table
    // runs its case 3 branch.
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_OTP.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_IDENTITY.ordinal()] = 4;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_RESIDENTIAL_ONE.ordinal()] = 5;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_RESIDENTIAL_TWO.ordinal()] = 6;
    // The three emergency-contact steps take consecutive cases 7, 8 and 9.
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_EMERGENCY_CONTACT.ordinal()] = 7;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_EMERGENCY_CONTACT_COUNTRY.ordinal()] = 8;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_EMERGENCY_CONTACT_ADDRESS.ordinal()] = 9;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_WEALTH_INFO_ONE.ordinal()] = 10;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_WEALTH_INFO_TWO.ordinal()] = 11;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_TAX_ONE.ordinal()] = 12;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_TAX_TWO.ordinal()] = 13;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_COMPANY_COUNTRY.ordinal()] = 14;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_COMPANY_ADDRESS.ordinal()] = 15;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_BANK.ordinal()] = 16;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_RDA.ordinal()] = 17;
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_UPLOAD_DOC.ordinal()] = 18;
    // STEP_RDN_COMPLETED closes the table at 19, the highest case number any step table here uses.
    $SwitchMap$com$dornevo$investor$model$RdnStep[RdnStep.STEP_RDN_COMPLETED.ordinal()] = 19;
    // A fresh array, not an alias of the first step table, filled with the same 19 assignments in
    // the same order.
    $SwitchMap$com$dornevo$investor$model$RdnStep$ = new int[RdnStep.values().length];
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_START.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_PERSONAL.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_OTP.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_IDENTITY.ordinal()] = 4;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_RESIDENTIAL_ONE.ordinal()] = 5;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_RESIDENTIAL_TWO.ordinal()] = 6;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_EMERGENCY_CONTACT.ordinal()] = 7;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_EMERGENCY_CONTACT_COUNTRY.ordinal()] = 8;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_EMERGENCY_CONTACT_ADDRESS.ordinal()] = 9;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_WEALTH_INFO_ONE.ordinal()] = 10;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_WEALTH_INFO_TWO.ordinal()] = 11;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_TAX_ONE.ordinal()] = 12;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_TAX_TWO.ordinal()] = 13;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_COMPANY_COUNTRY.ordinal()] = 14;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_COMPANY_ADDRESS.ordinal()] = 15;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_BANK.ordinal()] = 16;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_RDA.ordinal()] = 17;
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_UPLOAD_DOC.ordinal()] = 18;
    // Ends at 19 like the first step table, so the two agree for every listed step.
    $SwitchMap$com$dornevo$investor$model$RdnStep$[RdnStep.STEP_RDN_COMPLETED.ordinal()] = 19;
    // A third independent array for steps, again sized by RdnStep.values().length and given the
    // same values.
    $SwitchMap$com$dornevo$investor$model$RdnStep$$ = new int[RdnStep.values().length];
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_START.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_PERSONAL.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_OTP.ordinal()] = 3;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_IDENTITY.ordinal()] = 4;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_RESIDENTIAL_ONE.ordinal()] = 5;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_RESIDENTIAL_TWO.ordinal()] = 6;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_EMERGENCY_CONTACT.ordinal()] = 7;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_EMERGENCY_CONTACT_COUNTRY.ordinal()] = 8;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_EMERGENCY_CONTACT_ADDRESS.ordinal()] = 9;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_WEALTH_INFO_ONE.ordinal()] = 10;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_WEALTH_INFO_TWO.ordinal()] = 11;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_TAX_ONE.ordinal()] = 12;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_TAX_TWO.ordinal()] = 13;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_COMPANY_COUNTRY.ordinal()] = 14;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_COMPANY_ADDRESS.ordinal()] = 15;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_BANK.ordinal()] = 16;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_RDA.ordinal()] = 17;
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_UPLOAD_DOC.ordinal()] = 18;
    // After this line, all three step tables map each of the 19 listed steps to the same case
    // number.
    $SwitchMap$com$dornevo$investor$model$RdnStep$$[RdnStep.STEP_RDN_COMPLETED.ordinal()] = 19;
    // Allocated last. It lists the same four sources as the first entry-source table, but in a
    // different order.
    $SwitchMap$com$dornevo$investor$model$RdnEntrySource$ = new int[RdnEntrySource.values().length];
    // Example: FROM_SIGN_UP is 1 here and 4 in the first table, and FROM_DASHBOARD is 4 here and 1
    // there. FROM_SIGN_IN (2) and FROM_ANONYMOUS_SIGN_IN (3) match in both tables.
    $SwitchMap$com$dornevo$investor$model$RdnEntrySource$[RdnEntrySource.FROM_SIGN_UP.ordinal()] = 1;
    $SwitchMap$com$dornevo$investor$model$RdnEntrySource$[RdnEntrySource.FROM_SIGN_IN.ordinal()] = 2;
    $SwitchMap$com$dornevo$investor$model$RdnEntrySource$[RdnEntrySource.FROM_ANONYMOUS_SIGN_IN.ordinal()] = 3;
    // A constant left unlisted here stays 0 in this table, just as in the first one.
    $SwitchMap$com$dornevo$investor$model$RdnEntrySource$[RdnEntrySource.FROM_DASHBOARD.ordinal()] = 4;
  }
}
