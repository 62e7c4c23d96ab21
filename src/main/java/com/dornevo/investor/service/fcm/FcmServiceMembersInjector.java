/*
 * Writes the supplied FcmViewModel straight into a given FcmService's fcmViewModel field.
 */
package com.dornevo.investor.service.fcm;

public final class FcmServiceMembersInjector {
  public static void injectService(FcmService instance, FcmViewModel fcmViewModel) {
    instance.fcmViewModel = fcmViewModel;
  }
}
