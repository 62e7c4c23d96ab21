/*
 * Declares the injector for OtpFragment, along with a nested factory that creates it.
 */
package com.dornevo.investor.nui.launch.sa.otp;

import dagger.android.AndroidInjector;

public interface SmsVerificationSubcomponent extends AndroidInjector<OtpFragment> {
  interface Builder extends AndroidInjector.Factory<OtpFragment> {}
}
