/*
 * Dagger-Android injector for UploadDocFragment, created per fragment by the nested Factory.
 */
package com.dornevo.investor.nui.launch.sa.view;

import dagger.android.AndroidInjector;

public interface DocumentInjectorBuilder extends AndroidInjector<UploadDocFragment> {
  interface Factory extends AndroidInjector.Factory<UploadDocFragment> {}
}
