/*
 * Shows one onboarding page, choosing its image by page index and, on page 2, also showing the
 * default rate. The index and the rate travel through the arguments bundle built by newInstance.
 * They are read back in onCreate and applied in onViewCreated, once the view exists.
 */
package com.dornevo.investor.nui.launch.explain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.AlertFragment
import kotlinx.android.synthetic.main.fragment_explain.*

class ExplainFragment : AlertFragment() {

    private var position: Int = 0
    // Stays 0.0 when no rate was stored, which onViewCreated shows as a placeholder.
    private var defaultRate: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("EXTRA_POSITION")
            // Bundle.getDouble returns 0.0 when the key is missing, as it is for every page but 2
            // or when no rate was known.
            defaultRate = it.getDouble("EXTRA_DEFAULT_RATE")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_explain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Positions outside 0 to 3 leave the inflated layout unchanged.
        when (position) {
            0 -> {
                iv_explain.setImageResource(R.drawable.ic_explain_one)
            }

            1 -> {
                iv_explain.setImageResource(R.drawable.ic_explain_two)
            }

            2 -> {
                iv_explain.setImageResource(R.drawable.ic_explain_three)

                tv_interest.text = if (defaultRate == 0.toDouble()) {
                    "--.-"
                } else {
                    // Uses the default locale, so a rate of 3.5 renders as 3.50%.
                    String.format("%.2f%%", defaultRate)
                }
            }

            3 -> {
                iv_explain.setImageResource(R.drawable.ic_explain_four)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         *
         * @param position  Position.
         * @param defaultRate Default rate, stored only for position 2.
         * @return A new instance of fragment ExplainFragment.
         */
        fun newInstance(position: Int, defaultRate: Double? = null): ExplainFragment {
            // Arguments, rather than constructor fields, let the values be read back after the
            // system recreates the fragment.
            return ExplainFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_POSITION", position)

                    if (position == 2 && defaultRate != null) {
                        putDouble("EXTRA_DEFAULT_RATE", defaultRate)
                    }
                }
            }
        }
    }
}
