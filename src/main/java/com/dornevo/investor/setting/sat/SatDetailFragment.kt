/*
 * Shows one risk-type description page made of a title and five content lines, chosen by the risk
 * type passed in the arguments. newInstance stores the type's int value in the arguments, and
 * onCreate reads it back into satTypeId. onViewCreated maps that id to six strings, with the
 * fourth picked by the view model's investorType (Singapore, Indonesia or Malaysia). It then fills
 * the six text views in order.
 */
package com.dornevo.investor.setting.sat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.profile.InvestorRiskType
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import kotlinx.android.synthetic.main.fragment_sat_detail.*

private const val EXTRA_SAT_TYPE = "EXTRA_SAT_TYPE_ID"

class SatDetailFragment : CachedViewModelFragment() {
	companion object Factory {
		/**
		 * The key constant is private to this file, so only this fragment's onCreate reads it;
		 * SatPagerFragment uses its own separate key.
		 */
		fun newInstance(satType: InvestorRiskType): SatDetailFragment {
			return SatDetailFragment()
					.apply {
						arguments = Bundle().apply {
							putInt(EXTRA_SAT_TYPE, satType.value)
						}
					}
		}
	}

	/**
	 * Stays 0 when the arguments are missing, and 0 is then passed to parseSATType like any other
	 * id.
	 */
	private var satTypeId: Int = 0

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			satTypeId = it.getInt(EXTRA_SAT_TYPE)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
			inflater.inflate(R.layout.fragment_sat_detail, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Title followed by content one to five
		val contents = when (InvestorRiskType.parseSATType(satTypeId)) {

			// Each known risk type yields exactly six strings in the order title, one to five,
			// matching indexes 0 to 5 read below; only the third content line varies by country.
			InvestorRiskType.TYPE_CONSERVATIVE ->
				arrayOf(getString(R.string.lbl_sat_conservative_title),
						getString(R.string.lbl_sat_conservative_content_one),
						getString(R.string.lbl_sat_conservative_content_two),
						when (viewModel.investorType) {
							// The inner when has no else branch, so as an expression it must cover
							// every value of investorType's type; adding a country value needs a
							// branch in all three risk types.
							CurrencyType.TYPE_SINGAPORE ->
								getString(R.string.lbl_sat_conservative_content_three_SG)
							CurrencyType.TYPE_INDONESIA ->
								getString(R.string.lbl_sat_conservative_content_three_ID)
							CurrencyType.TYPE_MALAYSIA ->
								getString(R.string.lbl_sat_conservative_content_three_MY)
						},
						getString(R.string.lbl_sat_conservative_content_four),
						getString(R.string.lbl_sat_conservative_content_five))


			InvestorRiskType.TYPE_AGGRESSIVE ->
				arrayOf(getString(R.string.lbl_sat_aggressive_title),
						getString(R.string.lbl_sat_aggressive_content_one),
						getString(R.string.lbl_sat_aggressive_content_two),
						when (viewModel.investorType) {
							CurrencyType.TYPE_SINGAPORE ->
								getString(R.string.lbl_sat_aggressive_content_three_SG)
							CurrencyType.TYPE_INDONESIA ->
								getString(R.string.lbl_sat_aggressive_content_three_ID)
							CurrencyType.TYPE_MALAYSIA ->
								getString(R.string.lbl_sat_aggressive_content_three_MY)
						},
						getString(R.string.lbl_sat_aggressive_content_four),
						getString(R.string.lbl_sat_aggressive_content_five))

			InvestorRiskType.TYPE_BALANCE ->
				arrayOf(getString(R.string.lbl_sat_balanced_title),
						getString(R.string.lbl_sat_balanced_content_one),
						getString(R.string.lbl_sat_balanced_content_two),
						when (viewModel.investorType) {
							CurrencyType.TYPE_SINGAPORE ->
								getString(R.string.lbl_sat_balanced_content_three_SG)
							CurrencyType.TYPE_INDONESIA ->
								getString(R.string.lbl_sat_balanced_content_three_ID)
							CurrencyType.TYPE_MALAYSIA ->
								getString(R.string.lbl_sat_balanced_content_three_MY)
						},
						getString(R.string.lbl_sat_balanced_content_four),
						getString(R.string.lbl_sat_balanced_content_five))

			else -> arrayOf("", "", "", "", "", "")
		}

		// The else branch also returns six entries, so these six reads stay in bounds; an
		// unrecognised type just blanks every view.
		tv_title.text = contents[0]
		tv_content_one.text = contents[1]
		tv_content_two.text = contents[2]
		tv_content_three.text = contents[3]
		tv_content_four.text = contents[4]
		tv_content_five.text = contents[5]
	}
}
