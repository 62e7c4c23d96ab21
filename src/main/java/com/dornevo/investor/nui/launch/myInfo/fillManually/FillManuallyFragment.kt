package com.dornevo.investor.nui.launch.myInfo.fillManually

import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.launch.myInfo.MyInfoStepFragment
import com.dornevo.investor.nui.view.FSButton

/**
 * Offers to leave MyInfo and fill the details in by hand (confirm), or to retrieve them with
 * MyInfo after all. The cancel button is hidden when the caller must not go back unchanged (an
 * invalid pass expiry). The flag is kept in the arguments so it survives recreation.
 */
class FillManuallyFragment() : MyInfoStepFragment(R.layout.fragment_my_info_fill_manually) {

    constructor(noCancelButton: Boolean) : this() {
        arguments = Bundle().apply { putBoolean(ARG_NO_CANCEL_BUTTON, noCancelButton) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FSButton>(R.id.btn_manual).setOnClickListener { host?.onConfirm() }
        view.findViewById<FSButton>(R.id.btn_my_info).setOnClickListener { host?.showAuthPage() }
        view.findViewById<FSButton>(R.id.btn_cancel).apply {
            visibility = if (arguments?.getBoolean(ARG_NO_CANCEL_BUTTON, false) == true) View.GONE else View.VISIBLE
            setOnClickListener { host?.onCancel() }
        }
    }

    companion object {
        private const val ARG_NO_CANCEL_BUTTON = "ARG_NO_CANCEL_BUTTON"
    }
}
