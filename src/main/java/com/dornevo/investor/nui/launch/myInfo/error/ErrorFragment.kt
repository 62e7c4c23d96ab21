package com.dornevo.investor.nui.launch.myInfo.error

import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.launch.myInfo.MyInfoStepFragment
import com.dornevo.investor.nui.view.FSButton

/**
 * Shown when MyInfo could not be retrieved: try the auth page again, or leave the flow.
 */
class ErrorFragment : MyInfoStepFragment(R.layout.fragment_my_info_error) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FSButton>(R.id.btn_my_info).setOnClickListener { host?.showAuthPage() }
        view.findViewById<FSButton>(R.id.btn_cancel).setOnClickListener { host?.onCancel() }
    }
}
