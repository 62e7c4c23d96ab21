package com.dornevo.investor.nui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.dornevo.investor.model.error.ResultException as BasicError
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class ViewModelFragment<N : ErrorData, M : ViewModelFactory, T : BaseViewModel<N>> : AlertFragment()
{
    @Inject
    lateinit var viewModelFactory: M

    lateinit var viewModel: T

    /**
     * Set only in onViewCreated; until then a fragment that needs login is never ready to load.
     */
    private var viewCreated = false

    protected abstract fun getViewModelClass(): Class<T>

    /**
     * handles data that is not consumed by the default error handling
     */
    abstract fun onBaseData(baseData: N)

    /**
     * viewCreated is checked first, so isLoggedIn is only queried once the view exists.
     */
    private fun isViewModelReady() = viewCreated && viewModel.isLoggedIn

    /**
     * handles when fragment is created
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        // An injection failure is swallowed so the fragment still opens without injected members.
        try
        {
            AndroidSupportInjection.inject(this)
        }
        catch ( e: Exception )
        {
            //non fatal
        }

        super.onCreate( savedInstanceState)

        // a null factory is passed when injection did not happen
        viewModel = ViewModelProviders.of( this , if (::viewModelFactory.isInitialized) viewModelFactory else null)[getViewModelClass()]
        // Observers are registered in onCreate, once per fragment instance rather than once per
        // view.
        viewModel.bindLifecycle(this)
        viewModel.observeBaseData( this::handleBaseData )
        viewModel.observeShowLoading( this::handleShowLoading )
    }

    /**
     * handles when fragment shows on screen.
     */
    override fun onResume()
    {
        super.onResume()
        // Skipped while login is required and the view or login is not yet ready.
        if(isReadyToLoad()) onVisibleResume()
    }

    /**
     * handles actions required to be done after view is created
     */
    override fun onViewCreated(view: View , savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewCreated = true

        // onViewReady is only called from here, so a fragment not ready at this point never
        // receives it.
        if(isReadyToLoad()) onViewReady()
    }

    //handles when fragment becomes visible to user
    override fun setUserVisibleHint( isVisibleToUser: Boolean )
    {
        super.setUserVisibleHint(isVisibleToUser)
        // May run before the fragment is attached; isReadyToLoad returns false while activity is
        // null.
        if(isVisibleToUser && isReadyToLoad()) onBecomeVisible()
    }

    //checks if fragment can run background tasks
    protected fun isReadyToLoad() : Boolean =
            !( activity == null || ( ( activity as BaseActivity<*,*,*> ).requireLogin && ! isViewModelReady() ) )

    /**
     * custom event data handling. returning true skips the default error handling and passes the data to onBaseData
     */
    open fun isCustomHandled( baseData : N ) : Boolean = false

    /**
     * handles when UI is seen
     */
    open fun onVisibleResume()
    {
    }

    /**
     * handles when the view is created and the fragment is ready to load
     */
    open fun onViewReady()
    {
    }

    open fun onBecomeVisible()
    {
    }


    //handles received data
    private fun handleBaseData( baseData: N? )
    {
        // Null emissions are ignored.
        if ( baseData != null )
        {
            // An error goes to default handling unless isCustomHandled claims it; data without an
            // error always reaches onBaseData.
            if (baseData.error != null && !isCustomHandled(baseData))
            {
                // BasicError uses the activity's error display; other errors show their possibly
                // null message as a toast.
                if(baseData.error is BasicError )
                {
                    ( activity as BaseActivity<*,*,*> ).showError(
                            baseData.error!! as BasicError
                    )
                }
                else
                {
                    showMessage(baseData.error?.message)
                }
            }
            else onBaseData(baseData)
        }
    }

    //shows or hides loading
    private fun handleShowLoading( isLoading: Boolean? ) {

        if ( isLoading != null )
        {
            if(isLoading) showLoading()
            else hideLoading()
        }
    }
}
