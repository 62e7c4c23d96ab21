/*
 * Declares the member injector for AiDeclarationFragment, with a nested Builder as its factory.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.declaration;

import dagger.android.AndroidInjector;

public interface DeclarationSubcomponent extends AndroidInjector<AiDeclarationFragment> {

    interface Builder extends AndroidInjector.Factory<AiDeclarationFragment> {
    }


}
