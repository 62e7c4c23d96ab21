/*
 * Dagger-Android injector for CutsceneFragment; its nested Factory builds one per fragment
 * instance.
 */
package com.dornevo.investor.nui.launch.sa.cutscene;

import dagger.android.AndroidInjector;

public interface BaseViewSubcomponentBuilder extends AndroidInjector<CutsceneFragment> {
  interface Factory extends AndroidInjector.Factory<CutsceneFragment> {}
}
