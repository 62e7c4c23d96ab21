/*
 * Base class that acts as the support-fragment injector, handing out the Dagger dispatcher it
 * receives through field injection.
 */
package com.dornevo.investor.nui.base

import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

abstract class InjectedFragment<N : ErrorData, M: ViewModelFactory, T : BaseViewModel<N>>
    : BaseActivity<N, M, T>(), HasSupportFragmentInjector
{
    // Dagger sets this field; because it is lateinit, calling supportFragmentInjector before
    // injection throws.
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
}
