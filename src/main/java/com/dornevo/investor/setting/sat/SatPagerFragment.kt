/*
 * Hosts a ViewPager of SatDetailFragment pages and reports the risk type of each selected page to
 * a listener. newInstance stores an optional type. onViewCreated turns it into the satTypes list,
 * holding either that one type or all three when none was given, and hands that same list to the
 * adapter. On each page selection it looks the position up in the list and passes the result to
 * the listener found in onAttach.
 */
package com.dornevo.investor.setting.sat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dornevo.dornevo.R
import com.dornevo.investor.profile.InvestorRiskType
import com.dornevo.investor.nui.base.AlertFragment
import kotlinx.android.synthetic.main.fragment_sat.*

private const val EXTRA_SAT_TYPE = "EXTRA_SAT_TYPE_VALUE"

class SatPagerFragment : AlertFragment() {
	companion object Factory {
		/**
		 * With no type the bundle stays empty, which onViewCreated reads as showing all three
		 * types.
		 */
		fun newInstance(satType: InvestorRiskType? = null): SatPagerFragment {
			val bundle = Bundle()
			satType?.also {
				bundle.putInt(EXTRA_SAT_TYPE, satType.value)
			}
			return SatPagerFragment()
					.apply {
						arguments = bundle
					}
		}
	}

	/**
	 * Builds a new detail page per position from the given list; that list is the fragment's own
	 * satTypes object, not a copy, so count and pages follow its contents.
	 */
	private class SatPagerAdapter(fragmentManager: FragmentManager, displaySatTypeList: List<InvestorRiskType>) :
			FragmentPagerAdapter(fragmentManager) {

		private val satTypes: List<InvestorRiskType> = displaySatTypeList

		override fun getCount(): Int {
			return satTypes.size
		}

		override fun getItem(position: Int): Fragment {
			return SatDetailFragment.newInstance(
					satTypes[position]
			)
		}
	}

	private var listener: SatSelectionListener? = null

	private val satTypes = mutableListOf<InvestorRiskType>()

	/**
	 * The hosting activity takes priority over the parent fragment; if neither implements the
	 * listener, it stays null and selections are dropped.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		when {
			context is SatSelectionListener -> {
				listener = context
			}
			parentFragment is SatSelectionListener -> {
				listener = parentFragment as SatSelectionListener
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
			inflater.inflate(R.layout.fragment_sat, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Init sat types list
		satTypes.clear()
		// The list is cleared just above so a recreated view does not add types twice. Example:
		// with no type given, positions 0, 1, 2 show balance, aggressive, conservative.
		arguments?.takeIf {
			it.containsKey(EXTRA_SAT_TYPE)
		}?.also {
			it.getInt(EXTRA_SAT_TYPE).let { satTypeId ->
				InvestorRiskType.parseSATType(satTypeId)
			}.also { satType ->
				satTypes.add(satType)
			}
		} ?: run {
			satTypes.addAll(arrayOf(InvestorRiskType.TYPE_BALANCE, InvestorRiskType.TYPE_AGGRESSIVE, InvestorRiskType.TYPE_CONSERVATIVE))
		}

		// Init view pager
		vp_sat.adapter = SatPagerAdapter(childFragmentManager, satTypes)
		vp_sat.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				// getOrNull yields null for a position outside the list instead of throwing, and
				// the listener accepts null.
				satTypes.getOrNull(position)
						.also { safeSatType ->
							listener?.onSatSelected(safeSatType)
						}
			}
		})
	}
}
