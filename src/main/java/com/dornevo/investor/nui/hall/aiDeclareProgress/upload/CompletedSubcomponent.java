/*
 * Declares the member injector for AiDocUploadFragment, with a nested Builder as its factory.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.upload;

import dagger.android.AndroidInjector;

public interface CompletedSubcomponent extends AndroidInjector<AiDocUploadFragment> {

    interface Builder extends AndroidInjector.Factory<AiDocUploadFragment> {
    }


}
