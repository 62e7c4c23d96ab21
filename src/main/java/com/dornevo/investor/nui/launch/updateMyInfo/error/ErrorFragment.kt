/*
 * Shows the error layout for the update-MyInfo flow and lets the user retry by asking the host to
 * show the web view. The host is reached through callback, which onAttach sets only when the
 * context implements UpdateMyInfoNavigator and onDetach clears again. The layout's skip button is
 * hidden, so retrying is the only action offered.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.error

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.launch.updateMyInfo.UpdateMyInfoNavigator
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.dornevo.R

class ErrorFragment : CachedViewModelFragment() {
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
        return inflater.inflate(R.layout.fragment_error, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        callback                  = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnContinue        = requireView().findViewById(R.id.btn_continue) as Button
        btnContinue.setOnClickListener {
            // callback is read when the click happens, so after detaching, or with a host that is
            // not a navigator, the click does nothing.
            val navigator = callback
            navigator?.showWebView()
        }
        val btnSkip        = requireView().findViewById(R.id.btn_skip) as FSButton
        // GONE also removes the button from layout, not just from sight.
        btnSkip.visibility = View.GONE
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
