/*
 * Declares the member injector for TransferInstructionFragment, with a nested Builder as its
 * factory.
 */
package com.dornevo.investor.nui.funds.transferIntro.transferInstruction;

import dagger.android.AndroidInjector;

public interface TransferInstructionSubcomponent extends AndroidInjector<TransferInstructionFragment> {

    interface Builder extends AndroidInjector.Factory<TransferInstructionFragment> {
    }


}
