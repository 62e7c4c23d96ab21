/*
 * Declares the member injector for AiCompleteFragment, with a nested Builder as its factory.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.complete;

import dagger.android.AndroidInjector;

public interface DocUploadSubcomponent extends AndroidInjector<AiCompleteFragment> {

    interface Builder extends AndroidInjector.Factory<AiCompleteFragment> {
    }


}
