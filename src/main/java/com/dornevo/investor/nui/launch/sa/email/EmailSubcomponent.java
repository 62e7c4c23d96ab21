/*
 * Declares the injector for PlatformAgreementFragment, along with a nested factory that creates it
 * per fragment.
 */
package com.dornevo.investor.nui.launch.sa.email;

import dagger.android.AndroidInjector;

public interface EmailSubcomponent extends AndroidInjector<PlatformAgreementFragment> {
  interface Builder extends AndroidInjector.Factory<PlatformAgreementFragment> {}
}
