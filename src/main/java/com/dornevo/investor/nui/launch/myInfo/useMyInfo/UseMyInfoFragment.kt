package com.dornevo.investor.nui.launch.myInfo.useMyInfo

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
 * Asked for from the personal step: explains MyInfo, then opens the auth page or goes back.
 */
class UseMyInfoFragment : CachedViewModelFragment() {

    private var host: MyInfoView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MyInfoView) {
            host = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_my_info_use, container, false)

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FSButton>(R.id.btn_my_info).setOnClickListener { host?.showAuthPage() }
        view.findViewById<FSButton>(R.id.btn_cancel).setOnClickListener { host?.onCancel() }
    }
}
