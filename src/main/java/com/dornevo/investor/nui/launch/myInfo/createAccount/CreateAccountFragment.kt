package com.dornevo.investor.nui.launch.myInfo.createAccount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.launch.myInfo.MyInfoView
import com.dornevo.investor.nui.view.FSButton

/**
 * First MyInfo screen of a new account: retrieve the details with MyInfo (the auth page), or
 * fill them in by hand, which cancels the MyInfo flow.
 */
class CreateAccountFragment : CachedViewModelFragment() {

    private var host: MyInfoView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MyInfoView) {
            host = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_my_info_create_account, container, false)

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FSButton>(R.id.btn_my_info).setOnClickListener { host?.showAuthPage() }
        view.findViewById<FSButton>(R.id.btn_manual).setOnClickListener { host?.onCancel() }
    }
}
