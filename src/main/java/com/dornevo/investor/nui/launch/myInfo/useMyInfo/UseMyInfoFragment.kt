package com.dornevo.investor.nui.launch.myInfo.useMyInfo

import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.launch.myInfo.MyInfoStepFragment
import com.dornevo.investor.nui.view.FSButton

/**
 * Asked for from the personal step: explains MyInfo, then opens the auth page or goes back.
 */
class UseMyInfoFragment : MyInfoStepFragment(R.layout.fragment_my_info_use) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FSButton>(R.id.btn_my_info).setOnClickListener { host?.showAuthPage() }
        view.findViewById<FSButton>(R.id.btn_cancel).setOnClickListener { host?.onCancel() }
    }
}
