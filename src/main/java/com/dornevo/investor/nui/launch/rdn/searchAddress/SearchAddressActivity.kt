/*
 * Lets the user search for addresses by a keyword, prefilled with a zip code from the launching
 * intent, and hands the chosen address back to the caller. A search action on the keyboard asks
 * the view model to search. Results come back through onDataReady, which copies them into
 * addressList and builds the adapter on the first result that has a list. The adapter and the view
 * holders read addressList directly, so it must be refilled before notifyDataSetChanged. Tapping a
 * row returns RESULT_OK with that Address and finishes, while cancel finishes without setting a
 * result.
 */
package com.dornevo.investor.nui.launch.rdn.searchAddress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.Address
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.launch.rdn.searchAddress.result.BaseSearchResult
import com.dornevo.investor.nui.launch.rdn.searchAddress.result.SearchResultData
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util.showKeyboard
import kotlinx.android.synthetic.main.activity_search_address.*

class SearchAddressActivity : BaseActivity<BaseSearchResult, SearchAddressViewModelFactory, SearchAddressViewModel>() {

    // Refilled in place rather than replaced, so the adapter keeps reading the same list object.
    private val addressList = ArrayList<Address>()

    // Null until the first result with a list arrives, so the RecyclerView has no adapter before a
    // search succeeds.
    private var adapter: AddressAdapter? = null


    override val layoutId: Int
        get() = R.layout.activity_search_address

    override val viewModelClass: Class<SearchAddressViewModel>
        get() = SearchAddressViewModel::class.java

    // Opened from the RDN steps, whose host does not require login (sign-up comes before it).
    override val requireLogin: Boolean
        get() = false

    override fun initViews(savedInstanceState: Bundle?) {

        // Null if the caller sent no such extra, and the field then starts empty.
        val zipCode = intent.getStringExtra("EXTRA_ZIP_CODE")

        et_zipcode.setText(zipCode)

        et_zipcode.setOnEditorActionListener { editText, actionId, event ->

            var isHandled = false

            // Any other action returns false so the default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.logEvent(AnalyticsEvent.SA_RDN_ADDRESS_SEARCH_SEARCH_CLICK)
                viewModel.searchRdnAddresses(editText.text.toString())
                et_zipcode.hideKeyboard()
                isHandled = true
            }

            return@setOnEditorActionListener isHandled
        }

        et_zipcode.showKeyboard()

        btn_cancel.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_ADDRESS_SEARCH_CANCEL_CLICK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.SA_RDN_ADDRESS_SEARCH_VIEW)
    }

    override fun onStop() {
        super.onStop()
        et_zipcode.hideKeyboard()
    }

    private fun setUpRecyclerView() {
        recyclerView.emptyView = cl_empty
        adapter = AddressAdapter()
        recyclerView.adapter = adapter
    }

    override fun onDataReady(baseData: BaseSearchResult) {

        when (baseData) {
            is SearchResultData -> {
                // An error result has null addresses, so the rows already shown are kept; an empty
                // list clears them.
                baseData.rdnAddresses?.let {
                    addressList.clear()
                    addressList.addAll(it)
                    if (adapter == null) setUpRecyclerView()
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    inner class AddressAdapter : BaseListAdapter<Address, AddressViewHolder>() {

        override val contentCount: Int
            get() = addressList.size

        override fun getContentItem(position: Int): Address {
            return addressList[position]
        }

        override fun createContentHolder(view: View): AddressViewHolder {
            return AddressViewHolder(view)
        }

        override val contentLayoutRes: Int
            get() = R.layout.item_rdn_address
    }


    inner class AddressViewHolder(view: View) : BaseViewHolder<Address>(view) {
        private val addressText: FSTextView = view.findViewById(R.id.tv_address)
        private val rowView: View = view.findViewById(R.id.row)

        override fun bind(item: Address?) {
            addressText.text = item?.getFullAddress()

            // The listener is set again on every bind, so a recycled row returns the item it
            // currently shows.
            rowView.setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.SA_RDN_ADDRESS_SEARCH_RESULT_ITEM_CLICK)
                val result = Intent()
                // The caller reads the chosen Address under this key.
                result.putExtra("EXTRA_RESULT", item)
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
    }
}
