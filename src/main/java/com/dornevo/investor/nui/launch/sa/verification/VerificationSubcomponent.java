/*
 * Declares the injector for EmailVerificationFragment, along with a nested factory that creates
 * one per fragment instance.
 */
package com.dornevo.investor.nui.launch.sa.verification;

import dagger.android.AndroidInjector;

public interface VerificationSubcomponent extends AndroidInjector<EmailVerificationFragment> {
  interface Builder extends AndroidInjector.Factory<EmailVerificationFragment> {}
}
