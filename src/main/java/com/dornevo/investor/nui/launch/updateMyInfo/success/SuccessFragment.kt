/*
 * Shows the success layout for the update-MyInfo flow, whose continue button asks the host to end
 * the flow through finishFlow. The host is held in callback only between onAttach and onDetach,
 * and only when the context implements UpdateMyInfoNavigator. Otherwise callback stays null and
 * clicks do nothing.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.success

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.launch.updateMyInfo.UpdateMyInfoNavigator
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.dornevo.R

class SuccessFragment : CachedViewModelFragment() {
    private var callback         : UpdateMyInfoNavigator? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is UpdateMyInfoNavigator) {
            callback = context
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_success_update_my_info, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        callback                  = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if btn_continue in this layout is not an FSButton.
        val btnContinue        = requireView().findViewById(R.id.btn_continue) as FSButton
        btnContinue.setOnClickListener {
            val navigator = callback
            navigator?.finishFlow()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
