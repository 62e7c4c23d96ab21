/*
 * Sets SplashActivity's encryptedPreferencesHelper field directly to the helper passed in, storing
 * the reference as given.
 */
package com.dornevo.investor.nui.launch.splash;

import com.dornevo.investor.util2.EncryptedPreferencesHelper;

public final class SplashMembersInjector {
  public static void injectActivity(SplashActivity instance, EncryptedPreferencesHelper helper) {
    instance.encryptedPreferencesHelper = helper;
  }
}
