package com.dornevo.investor.nui.launch.myInfo.createAccount

import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.launch.myInfo.MyInfoStepFragment
import com.dornevo.investor.nui.view.FSButton

/**
 * First MyInfo screen of a new account: retrieve the details with MyInfo (the auth page), or
 * fill them in by hand, which cancels the MyInfo flow.
 */
class CreateAccountFragment : MyInfoStepFragment(R.layout.fragment_my_info_create_account) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FSButton>(R.id.btn_my_info).setOnClickListener { host?.showAuthPage() }
        view.findViewById<FSButton>(R.id.btn_manual).setOnClickListener { host?.onCancel() }
    }
}
