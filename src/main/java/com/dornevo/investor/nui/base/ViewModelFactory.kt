/*
 * Common supertype for the factories that ViewModelFragment injects and uses.
 */
package com.dornevo.investor.nui.base

import androidx.lifecycle.ViewModelProvider

abstract class ViewModelFactory : ViewModelProvider.Factory
{
    //base factory
}
