/*
 * Holds four int arrays filled once at class load, two keyed by CountryType ordinal and two by
 * RegistrationFlow.Step ordinal. The first maps Indonesia, Malaysia and Singapore to 1, 2 and 3.
 * The second numbers thirteen steps 1 through 13, and the third picks out only STEP_RDA_SG as 1
 * and STEP_PA_SG as 2. The last marks only Singapore as 1, and each array takes its length from
 * its own enum's values().
 */
package com.dornevo.investor.profile;

import com.dornevo.investor.model.CountryType;

// Ordinal lookup tables used by when-expressions over CountryType and registration steps.
public final class StepSwitchMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[CountryType.values().length];
   public static final int[] $EnumSwitchMapping$1;
   public static final int[] $EnumSwitchMapping$2;
   public static final int[] $EnumSwitchMapping$3;

   static {
      $EnumSwitchMapping$0[CountryType.TYPE_INDONESIA.ordinal()] = 1;
      $EnumSwitchMapping$0[CountryType.TYPE_MALAYSIA.ordinal()] = 2;
      $EnumSwitchMapping$0[CountryType.TYPE_SINGAPORE.ordinal()] = 3;
      // Sized by Step rather than CountryType, so it must be indexed with a Step ordinal; any Step
      // not listed reads 0.
      $EnumSwitchMapping$1 = new int[RegistrationFlow.Step.values().length];
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_EMAIL_VERIFICATION.ordinal()] = 1;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_PERSONAL.ordinal()] = 2;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_RESIDENTIAL.ordinal()] = 3;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_MY_INFO_RESIDENTIAL.ordinal()] = 4;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_CITIZENSHIP.ordinal()] = 5;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_UPLOAD_DOC.ordinal()] = 6;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_GQ.ordinal()] = 7;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_SAT.ordinal()] = 8;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_BANK.ordinal()] = 9;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_WEALTH_ONE.ordinal()] = 10;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_WEALTH_TWO.ordinal()] = 11;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_RDA_SG.ordinal()] = 12;
      $EnumSwitchMapping$1[RegistrationFlow.Step.STEP_PA_SG.ordinal()] = 13;
      // STEP_RDA_SG and STEP_PA_SG get 1 and 2 here but 12 and 13 in the array above, so the same
      // step maps to a different number in each array.
      $EnumSwitchMapping$2 = new int[RegistrationFlow.Step.values().length];
      $EnumSwitchMapping$2[RegistrationFlow.Step.STEP_RDA_SG.ordinal()] = 1;
      $EnumSwitchMapping$2[RegistrationFlow.Step.STEP_PA_SG.ordinal()] = 2;
      // Keyed by CountryType again: Singapore reads 1, and Indonesia and Malaysia read 0.
      $EnumSwitchMapping$3 = new int[CountryType.values().length];
      $EnumSwitchMapping$3[CountryType.TYPE_SINGAPORE.ordinal()] = 1;
   }
}
