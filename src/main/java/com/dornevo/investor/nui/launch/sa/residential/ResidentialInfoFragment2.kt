/*
 * The fragment collects a residential address (country, zip, state, city, two address lines and
 * unit number) and writes each accepted value into the saved residential info object it gets from
 * the view model. onViewCreated sets up the MyInfo button, picks a default country, wires the
 * country picker and the continue button, then calls populateFields(true), which may ask the view
 * model to load states. Results come back through onBaseData: a state list turns the state field
 * into either a chooser or free text and shows or hides the optional fields, and a save result
 * tells the attached SAListener to move on. The addressHidden flag is set by hideOptionalFields
 * and cleared by showOptionalFields, and it decides which fields validateForm and keepTypedValues
 * read.
 */
package com.dornevo.investor.nui.launch.sa.residential

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.util2.InputValidator
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.SAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetStateResidentialInfoFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.util.hideKeyboard
import kotlinx.android.synthetic.main.fragment_residential_info.*
import countrypicker.ui.CountryPickerDialog
import java.util.Locale

class ResidentialInfoFragment2 : ViewModelFragment<FragmentData, ResidentialInfoViewModelFactory, ResidentialInfoViewModel>(){
    override fun getViewModelClass() = ResidentialInfoViewModel::class.java
    /**
     * Set only in onAttach when the host implements SAListener and cleared in onDetach, so every
     * call goes through ?. and is dropped when no host listens.
     */
    private var listener : SAListener? = null
    /**
     * Written by onBaseData and read inside the state click listener, so a listener left over from
     * an earlier list does nothing once the list is empty.
     */
    private var stateListEmpty = false
    /**
     * True while zip, state, city and unit are hidden; validation and keepTypedValues then skip
     * those fields.
     */
    private var addressHidden = false
    /**
     * Checks the fields in a fixed order, and each later block needs isValid, so only the first
     * bad field gets an error. With an empty country and an empty zip, only et_country is flagged.
     * Each trimmed value that passes is stored in viewModel3 right away, so a run that fails later
     * has still overwritten the fields before it.
     */
    private fun validateForm() : Boolean{
        var isValid = true
        val country = et_country.text.toString().trim()
        if(!InputValidator.isValid(country)){
            isValid = false
            et_country.error = getString(R.string.msg_general_empty_invalid)
        }
        if(isValid && !addressHidden){
            val zip = et_zip.text.toString().trim()
            if(InputValidator.isValid(zip)){
                viewModel3.zipCode = zip
            }else{
                isValid = false
                et_zip.error = getString(R.string.msg_general_empty_invalid)
            }
        }
        // State and city also need the view to be visible, because populateFields hides them for
        // Singapore.
        if(isValid && !addressHidden && et_state.visibility == View.VISIBLE ){
            val state = et_state.text.toString().trim()
            if(InputValidator.isValid(state)){
                viewModel3.state = state
            }else{
                isValid = false
                et_state.error = getString(R.string.msg_general_empty_invalid)
            }
        }
        if(isValid && !addressHidden && et_city.visibility == View.VISIBLE ){
            val city = et_city.text.toString().trim()
            if(InputValidator.isValid(city)){
                viewModel3.city = city
            }else{
                isValid = false
                et_city.error = getString(R.string.msg_general_empty_invalid)
            }
        }
        if(isValid){
            val address1 = et_address1.text.toString().trim()
            if(InputValidator.isValid(address1)){
                viewModel3.address1 = address1
            }else{
                isValid = false
                et_address1.error = getString(R.string.msg_general_empty_invalid)
            }
        }
        // address2 may be blank only when the residential info is TYPE_SINGAPORE; then nothing is
        // written and viewModel3.address2 keeps its earlier value.
        if(isValid){
            val address2 = et_address2.text.toString().trim()
            if(InputValidator.isValid(address2)){
                viewModel3.address2 = address2
            }else if(viewModel.getResidentialInfo()!=CurrencyType.TYPE_SINGAPORE){
                isValid = false
                et_address2.error = getString(R.string.msg_general_empty_invalid)
            }
        }
        if(isValid && !addressHidden){
            val unitNumber = et_unit.text.toString().trim()
            if(InputValidator.isValid(unitNumber)){
                viewModel3.unitNumber = unitNumber
            }else{
                isValid = false
                et_unit.error = getString(R.string.msg_general_empty_invalid)
            }
        }
        return isValid
    }

    /**
     * Copies the raw, untrimmed text into viewModel3 so it survives populateFields, which rewrites
     * every field from viewModel3. It runs before a country change is applied and before a state
     * list is handled.
     */
    private fun keepTypedValues(){
        viewModel3.address1 = et_address1.text.toString()
        viewModel3.address2 = et_address2.text.toString()
        if(!addressHidden){
            viewModel3.zipCode = et_zip.text.toString()
            viewModel3.unitNumber = et_unit.text.toString()
            if(et_state.visibility == View.VISIBLE) viewModel3.state = et_state.text.toString()
            if(et_city.visibility == View.VISIBLE) viewModel3.city = et_city.text.toString()
        }
    }

    /**
     * Also clears the four values, so a hidden field is never saved with what it held before.
     */
    private fun hideOptionalFields(){
        addressHidden = true
        et_zip.visibility = View.GONE
        et_state.visibility = View.GONE
        et_city.visibility = View.GONE
        et_unit.visibility = View.GONE
        viewModel3.unitNumber = null
        viewModel3.city = null
        viewModel3.state = null
        viewModel3.zipCode = null
    }

    /**
     * Restores visibility only, not values; state and city come back only when the residential
     * info code differs from Singapore's.
     */
    private fun showOptionalFields(){
        addressHidden = false
        et_zip.visibility = View.VISIBLE
        if(viewModel.getResidentialInfo().code!= CurrencyType.TYPE_SINGAPORE.code){
            et_state.visibility = View.VISIBLE
            et_city.visibility = View.VISIBLE
        }
        et_unit.visibility = View.VISIBLE

    }

    /**
     * Lazy, so the view model is first read on use; every later access returns this same object,
     * which is what continue saves.
     */
    private val viewModel3 by lazy{
        viewModel.getSavedResidentialInfo()
    }

    /**
     * Shows the button only for Singapore. When current address info exists, the button opens the
     * manual flow, and for a non-foreigner with no different residential address the details are
     * copied into viewModel3. A field is locked only when its isEditable is false; a missing flag
     * leaves it enabled. This runs before populateFields, so the copied values appear in the
     * fields.
     */
    private fun setupMyInfoButton(){
        if(viewModel.getResidentialInfo() == CurrencyType.TYPE_SINGAPORE){
            btn_my_info_action.visibility = View.VISIBLE

            val currentAddressInfo = viewModel.getCurrentAddressInfo()
            if(currentAddressInfo!=null){
                btn_my_info_action.setText(getString(R.string.btn_sa_fillManually))
                btn_my_info_action.setOnClickListener {
                    listener?.openManualFlow()
                }

                if (!currentAddressInfo.isDifferentResidentialAddress && !currentAddressInfo.isForeigner){
                    currentAddressInfo.details?.let{details->

                        viewModel3.address1 = details.address1?.value
                        et_address1.isEnabled = details.address1?.isEditable ?: true

                        viewModel3.address2 = details.address2?.value
                        et_address2.isEnabled = details.address2?.isEditable ?: true

                        // Floor "05" and block "12" give "#05-12"; only a block gives "-12";
                        // neither gives an empty string rather than null.
                        var unitNumber = ""
                        val floor = details.unitFloor?.value
                        val block = details.unitNumber?.value
                        if(floor!=null){
                            unitNumber+="#$floor"
                        }
                        if(block!=null){
                            unitNumber+="-$block"
                        }
                        viewModel3.unitNumber = unitNumber
                        // Unit stays editable unless the floor is locked and the unit number is locked too
                        et_unit.isEnabled = ( details.unitFloor?.isEditable != false || details.unitNumber?.isEditable ?: true )

                        viewModel3.zipCode = details.zipCode?.value
                        val isEditable = details.zipCode?.isEditable ?: true
                        et_zip.isEnabled = isEditable

                        // The country name comes from Locale.displayCountry, so it is in the
                        // device's default language.
                        if(details.residentialCountryCode?.value != null){
                            val cl : Locale = Locale("", details.residentialCountryCode?.value ?: "")
                            viewModel3.residentialCountryName = cl.displayCountry
                            viewModel3.residentialCountryCode = details.residentialCountryCode?.value
                        }
                        et_country.isEnabled = details.residentialCountryCode?.isEditable ?: true
                    }
                }
            }else{
                btn_my_info_action.setText(getString(R.string.btn_sa_useMyInfo))
                btn_my_info_action.setOnClickListener {
                    listener?.openMyInfo()
                }
            }
        }else{
            btn_my_info_action.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SAListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_residential_info, container, false)
    }

    companion object {
        fun create(): ResidentialInfoFragment2{
            val fragment = ResidentialInfoFragment2()
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Logs the view on every resume, not only the first time the fragment is shown.
     */
    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.SA_RESIDENTIAL_VIEW)
    }

    /**
     * Pushes viewModel3 into the fields. loadStates is true only from onViewCreated, because the
     * picker callback requests states itself.
     */
    private fun populateFields(loadStates: Boolean){
        et_country.setText(viewModel3.residentialCountryName)
        et_zip.setText(viewModel3.zipCode)
        if(CurrencyType.TYPE_SINGAPORE.code.equals(viewModel3.residentialCountryCode, true)){
            et_state.visibility = View.GONE
            et_city.visibility = View.GONE
        }else{
            et_state.visibility = View.VISIBLE
            et_city.visibility = View.VISIBLE

            et_state.setText(viewModel3.state)
            et_city.setText(viewModel3.city)
        }

        et_address1.setText(viewModel3.address1)
        et_address2.setText(viewModel3.address2)
        et_unit.setText(viewModel3.unitNumber)

        // States are requested only when neither the residential info nor the chosen country is
        // Singapore; a null code is sent as "".
        if(loadStates && !CurrencyType.TYPE_SINGAPORE.code.equals(viewModel.getResidentialInfo().code, true)
            && !CurrencyType.TYPE_SINGAPORE.code.equals(viewModel3.residentialCountryCode, true)){
            viewModel.loadStates(viewModel3.residentialCountryCode ?: "")
        }

        // The optional fields show only when the chosen country matches the residential info code,
        // ignoring case; a null code hides them.
        if(viewModel3.residentialCountryCode?.equals(viewModel.getResidentialInfo().code, true) == true){
            showOptionalFields()
        }else{
            hideOptionalFields()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMyInfoButton()

        iv_top.setImageResource(R.drawable.ic_resident)
        tv_top_title.text = getString(R.string.lbl_sa_residential_title)
        tv_top_content.text = getString(R.string.lbl_sa_residential_description)

        tv_continue.text = getString(R.string.btn_continue)

        // One dialog instance serves every click, and its listener is replaced on each click.
        val dialog = CountryPickerDialog.newInstance("")
        // The default comes from the residential info code only when no name is stored yet, so an
        // earlier choice survives view recreation.
        if(viewModel3.residentialCountryName==null){
            val country = dialog
                .getCountryByLocale(context, Locale("", viewModel.getResidentialInfo().code))

            viewModel3.residentialCountryName = country.name
            viewModel3.residentialCountryCode = country.code
        }
        et_country.setOnClickListener {
            it.hideKeyboard()

            dialog.showNow(childFragmentManager, ResidentialInfoFragment2::class.java.simpleName)
            dialog.setListener { countryName, countryId, currencyCode, resourceId ->
                dialog.searchEditText.hideKeyboard()
                dialog.dismiss()

                // Typed values are kept first, so picking the same country again loses nothing. A
                // new country clears city, state, both address lines and zip; the unit number
                // keeps its text.
                keepTypedValues()
                if(viewModel3.residentialCountryCode!=countryId){
                    viewModel3.residentialCountryName = countryName
                    viewModel3.residentialCountryCode = countryId
                    viewModel3.city = null
                    viewModel3.state = null
                    viewModel3.address1 = null
                    viewModel3.address2 = null
                    viewModel3.zipCode = null
                }

                // States load only for the residential country when it is not Singapore; otherwise
                // populateFields hides the optional fields.
                if(!CurrencyType.TYPE_SINGAPORE.code.equals(viewModel3.residentialCountryCode, true) &&
                    viewModel3.residentialCountryCode?.equals(viewModel.getResidentialInfo().code, true) == true){
                    viewModel.loadStates(countryId)
                }

                populateFields(false)
            }
        }

        // The click is logged before validation, so failed attempts count too. The save result
        // arrives later in onBaseData as SaveSAFragmentData.
        cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RESIDENTIAL_CONTINUE_CLICK)
            cl_continue.hideKeyboard()

            if(validateForm()){
                viewModel.saveResidentialInfo(viewModel3)
            }
        }
        populateFields(true)
    }

    /**
     * Handles the two result types the view model sends back; any other FragmentData is ignored.
     */
    override fun onBaseData(baseData: FragmentData) {
        when(baseData){
            is GetStateResidentialInfoFragmentData ->{

                // Keeps what the user typed, then resets visibility from the saved values before
                // the state list decides what to show.
                keepTypedValues()
                populateFields(false)
                // A null list leaves visibility as populateFields set it.
                baseData.stateList?.let{list->
                    if(list.isEmpty()){
                        stateListEmpty = true
                        et_state.setTextConfig(FSEditText.ConfigType.CONFIG_TEXT)
                        et_state.setOnClickListener(null)
                        hideOptionalFields()
                    }else{
                        stateListEmpty = false
                        et_state.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        // Names and ids are filled at the same index, so the dialog's `which`
                        // selects the matching pair.
                        val n = arrayOfNulls<String>(list.size)
                        val v = arrayOfNulls<String>(list.size)
                        for(i in list.indices){
                            val category = list[i]
                            n[i] = category.name
                            v[i] = category.id
                        }
                        et_state.setOnClickListener {
                            if(!stateListEmpty){
                                showItemsDialog(n.map { it.orEmpty() }.toTypedArray(), DialogInterface.OnClickListener { dialog, which ->
                                    viewModel3.state = n[which]
                                    // A null id gives a null state_id, and a non-numeric id gives
                                    // -1.
                                    viewModel3.state_id = try{
                                        v[which]?.toInt()
                                    }catch (e : Exception){
                                        -1
                                    }
                                    et_state.setText(viewModel3.state)
                                })
                            }
                        }
                        showOptionalFields()
                    }
                }
            }
            is SaveSAFragmentData ->{
                // The save succeeded, so the host moves to the next step if it is still attached.
                listener?.onNext()
            }
        }
    }
}
