package com.dornevo.investor.nui.launch.myInfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment

/**
 * A step of the MyInfo flow: shows its layout and, while attached, reaches the hosting MyInfoView,
 * to which its buttons hand the user's choice.
 */
abstract class MyInfoStepFragment(@LayoutRes private val layoutRes: Int) : CachedViewModelFragment() {

    protected var host: MyInfoView? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MyInfoView) {
            host = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onDetach() {
        super.onDetach()
        host = null
    }
}
