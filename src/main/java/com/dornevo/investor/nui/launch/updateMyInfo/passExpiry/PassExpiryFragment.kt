/*
 * Shows a screen whose label is filled from a pass expiry string kept in the fragment arguments,
 * and routes its two buttons to the host's navigator: update opens the web view and skip ends the
 * flow. The navigator is taken from the host context in onAttach and cleared in onDetach. If the
 * auto-update argument is true, the update click fires as soon as the view is built, so the user
 * goes straight to the web view.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.passExpiry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.launch.updateMyInfo.UpdateMyInfoNavigator
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView

class PassExpiryFragment() : CachedViewModelFragment() {

    // The values travel in the arguments, so a fragment the system recreates still has them.
    constructor(passExpiry: String?, autoUpdate: Boolean) : this() {
        arguments = Bundle().apply {
            putString(ARG_PASS_EXPIRY, passExpiry)
            putBoolean(ARG_AUTO_UPDATE, autoUpdate)
        }
    }

    private val passExpiry: String? get() = arguments?.getString(ARG_PASS_EXPIRY)
    /**
     * A missing key and a missing arguments bundle both give false.
     */
    private val autoUpdate: Boolean get() = arguments?.getBoolean(ARG_AUTO_UPDATE, false) ?: false

    /**
     * Stays null when the host does not implement UpdateMyInfoNavigator, and then both buttons do
     * nothing because of the safe calls.
     */
    private var listener: UpdateMyInfoNavigator? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is UpdateMyInfoNavigator) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_update_my_info, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_update).setOnClickListener {
            listener?.showWebView()
        }

        requireView().findViewById<FSButton>(R.id.btn_skip).setOnClickListener {
            listener?.finishFlow()
        }

        // A null expiry is swapped for an empty string so the label never shows the text "null".
        requireView().findViewById<FSTextView>(R.id.tv_pass_expiry).setText(String.format(getString(R.string.lbl_updateMyInfo_passExpiry), passExpiry ?: ""))
        if (autoUpdate)
            // This works only because the update listener is set above; moving this call before
            // that would make it do nothing.
            requireView().findViewById<Button>(R.id.btn_update).callOnClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PASS_EXPIRY = "ARG_PASS_EXPIRY"
        private const val ARG_AUTO_UPDATE = "ARG_AUTO_UPDATE"
    }
}
