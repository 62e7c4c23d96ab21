/*
 * Displays a static instruction layout chosen when the fragment is created. newInstance stores the
 * layout id in the fragment arguments. onCreateView reads the id back and inflates that layout
 * without attaching it to the container, so the fragment manager adds the view.
 */
package com.dornevo.investor.nui.funds.transferIntro.transferInstruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment

class TransferInstructionFragment : CachedViewModelFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Missing arguments fall back to 0, which is still handed to inflate.
        val layoutId = arguments?.getInt("EXTRA_LAYOUT_ID") ?: 0

        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FragmentFactory{

        /**
         * The id travels in arguments rather than a constructor parameter, so it survives when the
         * system recreates the fragment.
         */
        fun newInstance(@LayoutRes layoutID: Int): TransferInstructionFragment {
            val bundle = Bundle()
            bundle.putInt("EXTRA_LAYOUT_ID", layoutID)

            val fragment = TransferInstructionFragment()
            fragment.arguments = bundle

            return fragment
        }

    }

}
