/*
 * Builds one step of a wealth-information form. The view model's predicates choose which
 * occupation section to show, and its fields are filled from a single WealthInfo object.
 * onViewCreated sets section visibility, restores stored answers and then calls loadSaData.
 * onBaseData later reads those same visibilities to decide which fields become pick-from-list
 * fields, so both methods must agree on the layout state. Country dialogs, list pickers and
 * validateFields all write into the one lazily fetched info object. The continue button validates
 * the visible fields and saves, and a save result logs analytics and asks the host listener to
 * move on.
 */
package com.dornevo.investor.nui.launch.sa.wealth

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.model.CurrencyType as CountryCodeType
import com.dornevo.investor.model.EmploymentType
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.WealthInfo
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.SAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SAValuesWealthInfoFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.nui.view.SelectItemView
import com.dornevo.investor.util2.InputValidator
import java.util.Locale
import countrypicker.listener.OnCountrySelectedListener
import countrypicker.ui.CountryPickerDialog

/**
 * Apart from launchListener and info, this fragment keeps no state of its own. Each user choice is
 * written straight into info, and info is only handed back through saveWealthInfo after
 * validateFields passes. The type arguments bind it to FragmentData results,
 * WealthViewModelFactory and WealthViewModel.
 */
class WealthInfoTwoFragment : ViewModelFragment<FragmentData, WealthViewModelFactory, WealthViewModel>() {

    /**
     * Non-null only between onAttach and onDetach, and only when the host context implements
     * SAListener. A save result that arrives outside that window therefore advances nothing.
     */
    private var launchListener: SAListener? = null

    /**
     * The Lazy is kept in its own property so info can delegate to it. The first read of info
     * calls getWealthInfo once, and every later read and write in this fragment goes to that same
     * object, including writes from dialogs, pickers and validation. The lazy lives per fragment
     * instance, so a new instance asks the view model again.
     */
    private val infoLazy = lazy { viewModel.getWealthInfo() }
    private val info: WealthInfo by infoLazy

    /**
     * Returns the class token matching the third type argument of ViewModelFragment.
     */
    override fun getViewModelClass(): Class<WealthViewModel> =
        WealthViewModel::class.java

    /**
     * A host that does not implement SAListener still works, but never receives
     * onNext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The type test is on the Context handed to onAttach, which is the hosting context. A
        // parent fragment that implements SAListener is not picked up by this check.
        if (context is SAListener) {
            launchListener = context
        }
    }

    /**
     * The false flag inflates without attaching to container, leaving the attach to the fragment
     * machinery. The layout holds every occupation and source section, and onViewCreated decides
     * which ones are shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wealth_info_two, container, false)

    override fun onDetach() {
        super.onDetach()
        // Pairs with onAttach so the fragment drops its reference to the old host once detached.
        launchListener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once per creation, so each return of this screen to the
        // foreground logs the view event again.
        viewModel.logEvent(AnalyticsEvent.SA_WEALTH_TWO_VIEW)
    }


    /**
     * Runs in three stages: header texts, then exactly one occupation branch chosen by the when,
     * then the optional source sections driven by info's isFrom flags. It ends by requesting
     * reference data, whose result is handled in onBaseData. The visibility this method leaves
     * behind is the only thing onBaseData and validateFields use to tell which section is active.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header image, title, description and button text are set from code on the layout's
        // header views, so this step shows its own wording in them.
        view.findViewById<ImageView>(ViewIds.iv_top).apply {
            setImageResource(R.drawable.ic_wealth)
        }

        view.findViewById<FSTextView>(ViewIds.tv_top_title).apply {
            text = getString(R.string.lbl_sa_wealth_title)
        }

        view.findViewById<FSTextView>(ViewIds.tv_top_content).apply {
            text = getString(R.string.lbl_sa_wealth_description)
        }
        view.findViewById<FSTextView>(ViewIds.tv_continue).apply {
            text = getString(R.string.btn_continue)
        }

        when {
            // The when runs the first branch whose predicate is true and skips the rest, so
            // reordering these five checks changes the result whenever one info matches more than
            // one. If none matches, no occupation section is touched here. Each branch sets only
            // the sections it lists, and any section it leaves out keeps its layout visibility.
            viewModel.isTypeOne(info) -> {
                // Showing cl_employee and hiding the other five is what later makes onBaseData and
                // validateFields take their employee paths, since both test cl_employee first.
                view.findViewById<ConstraintLayout>(ViewIds.cl_employee).apply { visibility = View.VISIBLE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_employer).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_student).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_housewife).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_retired).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_unemployed).apply { visibility = View.GONE }

                // With the Malaysia country type, the employee section drops duration and country.
                // With any other type it drops net worth and gains a country picker, so the fields
                // validateFields checks differ between the two cases.
                if (viewModel.getCountryType() == CountryCodeType.TYPE_MALAYSIA) {
                    view.findViewById<FSEditText>(ViewIds.et_employee_duration).apply { visibility = View.GONE }
                    view.findViewById<FSEditText>(ViewIds.et_employee_country).apply { visibility = View.GONE }
                } else {
                    view.findViewById<FSEditText>(ViewIds.et_employee_net_worth).apply { visibility = View.GONE }

                    // A new picker is made each time this branch runs. The default country comes
                    // from it and viewModel.getCountryType().code.
                    val countryPicker = CountryPickerDialog.newInstance("")
                    // Locale with an empty language and the country type's code as region is
                    // passed to getCountryByLocale to get defaultCountry. This lookup runs on
                    // every view creation, even when info already holds a country and the default
                    // goes unused.
                    val defaultCountry = countryPicker.getCountryByLocale(context, Locale("", viewModel.getCountryType().code))
                    // The elvis run fills name and code together only when employmentCountryName
                    // is null. A country already in info, from an earlier pick or an earlier
                    // default, is kept. The default applies only while no name is stored.
                    info.employmentCountryName ?: run {
                        info.employmentCountryName = defaultCountry.name
                        info.employmentCountryCode = defaultCountry.code
                    }

                    view.findViewById<FSEditText>(ViewIds.et_employee_country).apply {
                        // Each tap shows the same captured picker instance and then sets a new
                        // listener on it, replacing the one set on the previous tap. The tag is
                        // this class's simple name.
                        setOnClickListener {
                            countryPicker.show(
                                childFragmentManager,
                                WealthInfoTwoFragment::class.java.simpleName
                            )
                            countryPicker.setListener(object : OnCountrySelectedListener {
                                override fun onCountrySelected(name: String?, code: String?, dialCode: String?, flag: Int) {
                                    // The keyboard is hidden through the picker's search field and
                                    // the dialog is dismissed first. Then the chosen name and code
                                    // are stored in info, and the field text is refreshed from
                                    // info rather than from the raw argument.
                                    countryPicker.searchEditText.hideKeyboard()
                                    countryPicker.dismiss()
                                    info.employmentCountryName = name
                                    info.employmentCountryCode = code
                                    view.findViewById<FSEditText>(ViewIds.et_employee_country).apply {
                                        setText(info.employmentCountryName)
                                    }
                                }
                            })
                        }
                    }
                }

                // These calls copy stored answers back into the fields, including fields the
                // country check above just hid. TextView treats a null value as empty text.
                view.findViewById<FSEditText>(ViewIds.et_employee_company_name).apply {
                    setText(info.employmentCompanyName)
                }
                view.findViewById<FSEditText>(ViewIds.et_employee_category).apply {
                    setText(info.jobCategory)
                }
                view.findViewById<FSEditText>(ViewIds.et_employee_title).apply {
                    setText(info.jobLevel)
                }
                view.findViewById<FSEditText>(ViewIds.et_employee_country).apply {
                    setText(info.employmentCountryName)
                }
                view.findViewById<FSEditText>(ViewIds.et_employee_duration).apply {
                    setText(info.employmentDuration)
                }
                // The income label is restored only when both employmentIncome and
                // employmentIncomeRange are stored. A label saved without a range leaves the field
                // empty, and validateFields will then ask for it again.
                if (info.employmentIncome != null && info.employmentIncomeRange != null) {
                    view.findViewById<FSEditText>(ViewIds.et_employee_income).apply {
                        setText(info.employmentIncome)
                    }
                }
                // Net worth is restored unconditionally, because the net worth picker stores only
                // a label and no range.
                view.findViewById<FSEditText>(ViewIds.et_employee_net_worth).apply {
                    setText(info.employmentNetWorth)
                }
            }
            // Shows only cl_employer, so onBaseData and validateFields take their employer paths.
            // Company, industry, country, revenue, income, profit and net worth all come from the
            // business fields of info.
            viewModel.isTypeTwo(info) -> {
                view.findViewById<ConstraintLayout>(ViewIds.cl_employee).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_employer).apply { visibility = View.VISIBLE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_student).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_housewife).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_retired).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_unemployed).apply { visibility = View.GONE }

                // With the Malaysia type the employer section hides country, profit and revenue.
                // Otherwise it hides company name, net worth and income. The two sets never
                // overlap, so exactly one of revenue and income stays visible in either case.
                if (viewModel.getCountryType() == CountryCodeType.TYPE_MALAYSIA) {
                    view.findViewById<FSEditText>(ViewIds.et_employer_country).apply { visibility = View.GONE }
                    view.findViewById<FSEditText>(ViewIds.et_employer_profit).apply { visibility = View.GONE }
                    view.findViewById<FSEditText>(ViewIds.et_employer_revenue).apply { visibility = View.GONE }
                } else {
                    view.findViewById<FSEditText>(ViewIds.et_employer_company_name).apply { visibility = View.GONE }
                    view.findViewById<FSEditText>(ViewIds.et_employer_net_worth).apply { visibility = View.GONE }
                    view.findViewById<FSEditText>(ViewIds.et_employer_income).apply { visibility = View.GONE }

                    // Same default-and-picker pattern as the employee country, applied to
                    // businessCountryName and businessCountryCode. The default is written only
                    // while the stored name is null.
                    val countryPicker = CountryPickerDialog.newInstance("")
                    val defaultCountry = countryPicker.getCountryByLocale(context, Locale("", viewModel.getCountryType().code))
                    info.businessCountryName ?: run {
                        info.businessCountryName = defaultCountry.name
                        info.businessCountryCode = defaultCountry.code
                    }

                    view.findViewById<FSEditText>(ViewIds.et_employer_country).apply {
                        // The listener installed here writes the business country into info and
                        // refreshes et_employer_country from it. It replaces any listener set on
                        // an earlier tap.
                        setOnClickListener {
                            countryPicker.show(
                                childFragmentManager,
                                WealthInfoTwoFragment::class.java.simpleName
                            )
                            countryPicker.setListener(object : OnCountrySelectedListener {
                                override fun onCountrySelected(name: String?, code: String?, dialCode: String?, flag: Int) {
                                    countryPicker.searchEditText.hideKeyboard()
                                    countryPicker.dismiss()
                                    info.businessCountryName = name
                                    info.businessCountryCode = code
                                    view.findViewById<FSEditText>(ViewIds.et_employer_country).apply {
                                        setText(info.businessCountryName)
                                    }
                                }
                            })
                        }
                    }
                }

                // Restores the stored business answers into their fields. Fields hidden above
                // still receive text but are skipped by validateFields because they are not
                // visible.
                view.findViewById<FSEditText>(ViewIds.et_employer_company_name).apply {
                    setText(info.businessCompanyName)
                }
                view.findViewById<FSEditText>(ViewIds.et_employer_industry).apply {
                    setText(info.industry)
                }
                view.findViewById<FSEditText>(ViewIds.et_employer_country).apply {
                    setText(info.businessCountryName)
                }
                // Revenue is restored only when a revenue label and businessRevenueRange are both
                // present.
                if (info.businessRevenue != null && info.businessRevenueRange != null) {
                    view.findViewById<FSEditText>(ViewIds.et_employer_revenue).apply {
                        setText(info.businessRevenue)
                    }
                }
                // The income restore also checks businessRevenueRange, because the income picker
                // in onBaseData and the income check in validateFields both store their range in
                // that same field.
                if (info.businessIncome != null && info.businessRevenueRange != null) {
                    view.findViewById<FSEditText>(ViewIds.et_employer_income).apply {
                        setText(info.businessIncome)
                    }
                }
                view.findViewById<FSEditText>(ViewIds.et_employer_profit).apply {
                    setText(info.businessProfit)
                }
                view.findViewById<FSEditText>(ViewIds.et_employer_net_worth).apply {
                    setText(info.businessNetWorth)
                }
            }
            // For the Malaysia type this branch shows the student section. For every other type it
            // shows the unemployed section, which reads and writes the retired*Past,
            // retiredDuration and retiredIncome fields of info. cl_employee, cl_employer,
            // cl_housewife and cl_retired are hidden in either case.
            viewModel.isMalaysiaTypeThree(info) -> {
                view.findViewById<ConstraintLayout>(ViewIds.cl_employee).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_employer).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_housewife).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_retired).apply { visibility = View.GONE }

                if (viewModel.getCountryType() == CountryCodeType.TYPE_MALAYSIA) {
                    // Showing cl_student and hiding cl_unemployed routes onBaseData and
                    // validateFields to their student paths. The student fields are restored
                    // directly, with no range check.
                    view.findViewById<ConstraintLayout>(ViewIds.cl_student).apply { visibility = View.VISIBLE }
                    view.findViewById<ConstraintLayout>(ViewIds.cl_unemployed).apply { visibility = View.GONE }

                    view.findViewById<FSEditText>(ViewIds.et_student_university).apply {
                        setText(info.studentUniversityName)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_student_wealth).apply {
                        setText(info.studentSourceOfWealth)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_student_net_worth).apply {
                        setText(info.studentNetWorth)
                    }
                } else {
                    view.findViewById<ConstraintLayout>(ViewIds.cl_student).apply { visibility = View.GONE }
                    view.findViewById<ConstraintLayout>(ViewIds.cl_unemployed).apply { visibility = View.VISIBLE }

                    // Same country default as the other pickers, stored in retiredCountryNamePast
                    // and retiredCountryCodePast. The unemployed and retired sections share these
                    // fields, so a country stored earlier from either is kept.
                    val countryPicker = CountryPickerDialog.newInstance("")
                    val defaultCountry = countryPicker.getCountryByLocale(context, Locale("", viewModel.getCountryType().code))
                    info.retiredCountryNamePast ?: run {
                        info.retiredCountryNamePast = defaultCountry.name
                        info.retiredCountryCodePast = defaultCountry.code
                    }

                    // Tapping the unemployed country field shows the captured picker. The
                    // selection writes the past-employment country into info and into this field.
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_country).apply {
                        setOnClickListener {
                            countryPicker.show(
                                childFragmentManager,
                                WealthInfoTwoFragment::class.java.simpleName
                            )
                            countryPicker.setListener(object : OnCountrySelectedListener {
                                override fun onCountrySelected(name: String?, code: String?, dialCode: String?, flag: Int) {
                                    countryPicker.searchEditText.hideKeyboard()
                                    countryPicker.dismiss()
                                    info.retiredCountryNamePast = name
                                    info.retiredCountryCodePast = code
                                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_country).apply {
                                        setText(info.retiredCountryNamePast)
                                    }
                                }
                            })
                        }
                    }

                    // The unemployed fields are filled from the retired*Past fields of info, the
                    // same ones the retired section in the last branch uses.
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_company_name).apply {
                        setText(info.retiredCompanyNamePast)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_category).apply {
                        setText(info.retiredJobCategoryPast)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_title).apply {
                        setText(info.retiredJobLevelPast)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_country).apply {
                        setText(info.retiredCountryNamePast)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_duration).apply {
                        setText(info.retiredDuration)
                    }
                    // Here retiredIncome is restored without checking retiredIncomeRange, while
                    // the matching block in the next branch requires both values.
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_income).apply {
                        setText(info.retiredIncome)
                    }
                }
            }
            // For the Malaysia type this branch shows the housewife section with an optional
            // spouse block. For every other type it shows the same unemployed section as the
            // previous branch, with the same country default and picker.
            viewModel.isNotIndonesiaTypeFour(info) -> {
                view.findViewById<ConstraintLayout>(ViewIds.cl_employee).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_employer).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_student).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_retired).apply { visibility = View.GONE }

                if (viewModel.getCountryType() == CountryCodeType.TYPE_MALAYSIA) {
                    // Showing cl_housewife makes onBaseData wire the housewife and spouse pickers,
                    // and makes validateFields require a spouse answer.
                    view.findViewById<ConstraintLayout>(ViewIds.cl_housewife).apply { visibility = View.VISIBLE }
                    view.findViewById<ConstraintLayout>(ViewIds.cl_unemployed).apply { visibility = View.GONE }

                    view.findViewById<FSEditText>(ViewIds.et_housewife_wealth).apply {
                        setText(info.housewifeSourceOfWealth)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_housewife_net_worth).apply {
                        setText(info.housewifeNetWorth)
                    }

                    view.findViewById<SelectItemView>(ViewIds.siv_housewife_spouse).apply {
                        // The fourth argument is true only when housewifeSpouseEmployed is exactly
                        // true, so null and false look the same. The callback stores each new
                        // choice in info and shows or hides cl_housewife_spouse to match.
                        bind(
                            getString(R.string.ph_wealth_housewife_spouse_employed),
                            getString(R.string.btn_yes),
                            getString(R.string.btn_no),
                            info.housewifeSpouseEmployed == true,
                            callback = { selected ->
                                info.housewifeSpouseEmployed = selected
                                view.findViewById<ConstraintLayout>(ViewIds.cl_housewife_spouse).apply {
                                    visibility = if (selected) View.VISIBLE else View.GONE
                                }
                            }
                        )
                    }

                    view.findViewById<ConstraintLayout>(ViewIds.cl_housewife_spouse).apply {
                        // Sets the spouse block's starting visibility from the stored flag,
                        // separately from the callback, so a null or false flag starts hidden.
                        visibility = if (info.housewifeSpouseEmployed == true) View.VISIBLE else View.GONE
                    }
                    // Spouse fields are restored even when the spouse block is hidden, so
                    // switching it on later shows the earlier answers.
                    view.findViewById<FSEditText>(ViewIds.et_housewife_spouse_company_name).apply {
                        setText(info.housewifeSpouseEmploymentCompanyName)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_housewife_spouse_industry).apply {
                        setText(info.housewifeSpouseIndustry)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_housewife_spouse_job_title).apply {
                        setText(info.housewifeSpouseJobLevel)
                    }
                } else {
                    view.findViewById<ConstraintLayout>(ViewIds.cl_housewife).apply { visibility = View.GONE }
                    view.findViewById<ConstraintLayout>(ViewIds.cl_unemployed).apply { visibility = View.VISIBLE }

                    // Same default-country step as the unemployed block in the previous branch,
                    // shared through retiredCountryNamePast.
                    val countryPicker = CountryPickerDialog.newInstance("")
                    val defaultCountry = countryPicker.getCountryByLocale(context, Locale("", viewModel.getCountryType().code))
                    info.retiredCountryNamePast ?: run {
                        info.retiredCountryNamePast = defaultCountry.name
                        info.retiredCountryCodePast = defaultCountry.code
                    }

                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_country).apply {
                        setOnClickListener {
                            countryPicker.show(
                                childFragmentManager,
                                WealthInfoTwoFragment::class.java.simpleName
                            )
                            countryPicker.setListener(object : OnCountrySelectedListener {
                                override fun onCountrySelected(name: String?, code: String?, dialCode: String?, flag: Int) {
                                    countryPicker.searchEditText.hideKeyboard()
                                    countryPicker.dismiss()
                                    info.retiredCountryNamePast = name
                                    info.retiredCountryCodePast = code
                                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_country).apply {
                                        setText(info.retiredCountryNamePast)
                                    }
                                }
                            })
                        }
                    }

                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_company_name).apply {
                        setText(info.retiredCompanyNamePast)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_category).apply {
                        setText(info.retiredJobCategoryPast)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_title).apply {
                        setText(info.retiredJobLevelPast)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_country).apply {
                        setText(info.retiredCountryNamePast)
                    }
                    view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_duration).apply {
                        setText(info.retiredDuration)
                    }
                    // In this branch the income text is restored only when retiredIncome and
                    // retiredIncomeRange are both present.
                    if (info.retiredIncome != null && info.retiredIncomeRange != null) {
                        view.findViewById<FSEditText>(ViewIds.et_unemployed_employee_income).apply {
                            setText(info.retiredIncome)
                        }
                    }
                }
            }
            // Shows the retired section. This branch does not set cl_unemployed, so that section
            // keeps its layout visibility. Since onBaseData and validateFields test cl_retired
            // before cl_unemployed, the retired paths are taken.
            viewModel.isMalaysiaTypeFiveOrSingaporeTypeThree(info) -> {
                view.findViewById<ConstraintLayout>(ViewIds.cl_employee).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_employer).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_student).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_housewife).apply { visibility = View.GONE }
                view.findViewById<ConstraintLayout>(ViewIds.cl_retired).apply { visibility = View.VISIBLE }

                view.findViewById<SelectItemView>(ViewIds.siv_retired_employee).apply {
                    // The fourth argument is true only when retiredEmployedPast is exactly true.
                    // The callback records the answer and toggles the block of past-employment
                    // fields.
                    bind(
                        getString(R.string.lbl_wealth_retired_employed),
                        getString(R.string.btn_yes),
                        getString(R.string.btn_no),
                        info.retiredEmployedPast == true,
                        callback = { selected ->
                            info.retiredEmployedPast = selected
                            view.findViewById<ConstraintLayout>(ViewIds.cl_retired_employee).apply {
                                visibility = if (selected) View.VISIBLE else View.GONE
                            }
                        }
                    )
                }

                view.findViewById<ConstraintLayout>(ViewIds.cl_retired_employee).apply {
                    // Null or false retiredEmployedPast starts the past-employment block hidden.
                    // The callback above changes it only on later selections.
                    visibility = if (info.retiredEmployedPast == true) View.VISIBLE else View.GONE
                }
                // The past-employment fields reuse the retired*Past values that the unemployed
                // section also writes.
                view.findViewById<FSEditText>(ViewIds.et_retired_employee_company_name).apply {
                    setText(info.retiredCompanyNamePast)
                }
                view.findViewById<FSEditText>(ViewIds.et_retired_employee_job_category).apply {
                    setText(info.retiredJobCategoryPast)
                }
                view.findViewById<FSEditText>(ViewIds.et_retired_employee_job_title).apply {
                    setText(info.retiredJobLevelPast)
                }
                view.findViewById<FSEditText>(ViewIds.et_retired_wealth).apply {
                    setText(info.retiredSourceOfWealth)
                }
                view.findViewById<FSEditText>(ViewIds.et_retired_net_worth).apply {
                    setText(info.retiredNetWorth)
                }
            }
        }

        // These four source blocks only ever set VISIBLE. A false or null flag leaves the section
        // at its layout visibility. Any mix of them can appear next to the occupation section, and
        // onBaseData and validateFields each test them separately.
        if (info.isFromInheritance == true) {
            view.findViewById<ConstraintLayout>(ViewIds.cl_inheritance).apply {
                visibility = View.VISIBLE
            }

            view.findViewById<FSEditText>(ViewIds.et_inheritance_lineage).apply {
                setText(info.inheritanceLineage)
            }
            view.findViewById<FSEditText>(ViewIds.et_inheritance_amount).apply {
                setText(info.inheritanceAmount)
            }
        }

        if (info.isFromGift == true) {
            view.findViewById<ConstraintLayout>(ViewIds.cl_gift).apply {
                visibility = View.VISIBLE
            }
            view.findViewById<FSEditText>(ViewIds.et_gift_name).apply {
                setText(info.giftGiver)
            }
            view.findViewById<FSEditText>(ViewIds.et_gift_reason).apply {
                setText(info.giftReason)
            }
            view.findViewById<FSEditText>(ViewIds.et_gift_amount).apply {
                setText(info.giftAmount)
            }
        }

        // The asset section restores its description always, but restores its value only when a
        // value range is also stored.
        if (info.isFromAsset == true) {
            view.findViewById<ConstraintLayout>(ViewIds.cl_asset).apply {
                visibility = View.VISIBLE
            }

            view.findViewById<FSEditText>(ViewIds.et_sale_description).apply {
                setText(info.assetDesc)
            }
            // Same rule as the income restores above: assetValue without assetValueRange leaves
            // the amount field empty.
            if (info.assetValue != null && info.assetValueRange != null) {
                view.findViewById<FSEditText>(ViewIds.et_sale_amount).apply {
                    setText(info.assetValue)
                }
            }
        }

        if (info.isFromOthers == true) {
            view.findViewById<ConstraintLayout>(ViewIds.cl_other).apply {
                visibility = View.VISIBLE
            }

            view.findViewById<FSEditText>(ViewIds.et_other_description).apply {
                setText(info.othersDesc)
            }
            view.findViewById<FSEditText>(ViewIds.et_other_amount).apply {
                setText(info.othersValue)
            }
        }

        // Validation runs before the save and fills info as a side effect, even when it fails
        // partway. saveWealthInfo is called only when validateFields returns true, and its result
        // arrives later as a FragmentData.
        view.findViewById<ConstraintLayout>(ViewIds.cl_continue).apply {
            setOnClickListener{
                viewModel.logEvent(AnalyticsEvent.SA_WEALTH_TWO_CONTINUE_CLICK)
                it.hideKeyboard()
                if (validateFields()) {
                    viewModel.saveWealthInfo(info, false)
                }
            }
        }

        // Called last, so the section visibilities that onBaseData inspects are already set when
        // the reference data is handled. Moving this above the when would let onBaseData see the
        // layout's default visibility instead.
        viewModel.loadSaData(false)
    }

    /**
     * Handles two result kinds. Reference data turns the active section's fields into list
     * pickers. A save result logs success and advances. For reference data, an else-if chain on
     * visibility picks one occupation section in the order employee, employer, student, housewife,
     * retired, unemployed, and then each visible source section is wired on its own.
     */
    override fun onBaseData(result: FragmentData) {
        when (result) {
            is SAValuesWealthInfoFragmentData -> {
                // saValues can be null. Every list read from it below is null-safe, and a missing
                // list leaves its field unconfigured.
                val values = result.saValues

                // The first visible section in this chain wins. Its visibility was set in
                // onViewCreated, and only its fields are wired.
                if (view?.findViewById<ConstraintLayout>(ViewIds.cl_employee)?.visibility == View.VISIBLE) {
                    // If jobCategoriesList holds three items, list gets their three labels in the
                    // same order. Tapping row 1 in the dialog maps back to items[1], and that
                    // label goes to both the field and info.jobCategory. The field is switched to
                    // CONFIG_CHOOSE before its click listener is set.
                    values?.jobCategoriesList?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_employee_category).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_employee_category).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_employee_category).apply {
                                        this?.setText(item.label)
                                    }
                                    info.jobCategory = item.label
                                })
                            }
                        }
                    }
                    values?.jobLevelsList?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_employee_title).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_employee_title).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_employee_title).apply {
                                        this?.setText(item.label)
                                    }
                                    info.jobLevel = item.label
                                })
                            }
                        }
                    }
                    // The duration picker is wired even when the Malaysia type has hidden the
                    // duration field, so a hidden field still gets its configuration and listener.
                    values?.employmentPeriodsList?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_employee_duration).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_employee_duration).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_employee_duration).apply {
                                        this?.setText(item.label)
                                    }
                                    info.employmentDuration = item.label
                                })
                            }
                        }
                    }
                    // Keeps only ranges whose sourceOfWealth is TYPE_EMPLOYMENT. If incomeRanges
                    // is null, neither picker is wired. If the filter leaves nothing, both pickers
                    // are still wired, but with an empty array.
                    result.incomeRanges?.filter{ it.sourceOfWealth == EmploymentType.TYPE_EMPLOYMENT }?.also { ranges ->
                        view?.findViewById<FSEditText>(ViewIds.et_employee_income).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        view?.findViewById<FSEditText>(ViewIds.et_employee_net_worth).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        // orEmpty keeps the dialog array free of nulls. The picked item's raw
                        // name, which may be null, is what gets written to the field and to info.
                        val list: Array<String> = ranges.map { item ->
                            item.name.orEmpty()
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_employee_income).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = ranges[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_employee_income).apply {
                                        this?.setText(item.name)
                                    }
                                    // The income pick stores both the label and its
                                    // incomeRangeType. That pair lets onViewCreated restore the
                                    // label next time and stops validateFields from falling back
                                    // to the label text as the range.
                                    info.employmentIncome = item.name
                                    info.employmentIncomeRange = item.incomeRangeType
                                })
                            }
                        }

                        // Net worth reuses the same employment-range list and index mapping, but
                        // stores only the label, with no range.
                        view?.findViewById<FSEditText>(ViewIds.et_employee_net_worth).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = ranges[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_employee_net_worth).apply {
                                        this?.setText(item.name)
                                    }
                                    info.employmentNetWorth = item.name
                                })
                            }
                        }
                    }
                } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_employer)?.visibility == View.VISIBLE) {
                    // Profit and revenue options are the TYPE_BUSINESS ranges. Income and net
                    // worth, below, use the TYPE_EMPLOYMENT ranges.
                    val itemsProfitAndRevenue = result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_BUSINESS }
                    itemsProfitAndRevenue?.also { ranges ->
                        val list: Array<String> = ranges.map { item ->
                            item.name.orEmpty()
                        }.toTypedArray()

                        // Each employer picker is wired only when its field is visible. Fields
                        // hidden for the current country type keep their earlier configuration and
                        // get no listener.
                        view?.findViewById<FSEditText>(ViewIds.et_employer_profit)?.apply {
                            if (visibility == View.VISIBLE) {
                                view?.findViewById<FSEditText>(ViewIds.et_employer_profit).apply {
                                    this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                                }

                                view?.findViewById<FSEditText>(ViewIds.et_employer_profit).apply {
                                    this?.setOnClickListener {
                                        this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                            val item = ranges[which]
                                            view?.findViewById<FSEditText>(ViewIds.et_employer_profit).apply {
                                                this?.setText(item.name)
                                            }
                                            info.businessProfit = item.name
                                        })
                                    }
                                }
                            }
                        }

                        // The revenue pick stores the label in businessRevenue and the range type
                        // in businessRevenueRange. The income picker below writes the same range
                        // field, so whichever is picked last sets it.
                        view?.findViewById<FSEditText>(ViewIds.et_employer_revenue)?.apply {
                            if (visibility == View.VISIBLE) {
                                view?.findViewById<FSEditText>(ViewIds.et_employer_revenue).apply {
                                    this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                                }

                                view?.findViewById<FSEditText>(ViewIds.et_employer_revenue).apply {
                                    this?.setOnClickListener {
                                        this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                            val item = ranges[which]
                                            view?.findViewById<FSEditText>(ViewIds.et_employer_revenue).apply {
                                                this?.setText(item.name)
                                            }
                                            info.businessRevenue = item.name
                                            info.businessRevenueRange = item.incomeRangeType
                                        })
                                    }
                                }
                            }
                        }
                    }

                    // With the Malaysia type, income and net worth are the visible members of this
                    // pair. Otherwise both are hidden and nothing here is wired.
                    val itemsRevenueAndNetWorth = result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_EMPLOYMENT }
                    itemsRevenueAndNetWorth?.also { ranges ->
                        val list: Array<String> = ranges.map { item ->
                            item.name.orEmpty()
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_employer_income)?.apply {
                            if (visibility == View.VISIBLE) {
                                view?.findViewById<FSEditText>(ViewIds.et_employer_income).apply {
                                    this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                                }

                                view?.findViewById<FSEditText>(ViewIds.et_employer_income).apply {
                                    this?.setOnClickListener {
                                        this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                            val item = ranges[which]
                                            view?.findViewById<FSEditText>(ViewIds.et_employer_income).apply {
                                                this?.setText(item.name)
                                            }
                                            // Writes the range type into businessRevenueRange,
                                            // which onViewCreated also checks before restoring the
                                            // income label.
                                            info.businessIncome = item.name
                                            info.businessRevenueRange = item.incomeRangeType
                                        })
                                    }
                                }
                            }
                        }

                        view?.findViewById<FSEditText>(ViewIds.et_employer_net_worth)?.apply {
                            if (visibility == View.VISIBLE) {
                                view?.findViewById<FSEditText>(ViewIds.et_employer_net_worth).apply {
                                    this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                                }

                                view?.findViewById<FSEditText>(ViewIds.et_employer_net_worth).apply {
                                    this?.setOnClickListener {
                                        this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                            val item = ranges[which]
                                            view?.findViewById<FSEditText>(ViewIds.et_employer_net_worth).apply {
                                                this?.setText(item.name)
                                            }
                                            info.businessNetWorth = item.name
                                        })
                                    }
                                }
                            }
                        }
                    }

                    // Industry options are the names from result.industries, with null names shown
                    // as empty rows. The picker is wired whenever the list is present, since the
                    // industry field is never hidden.
                    result.industries?.also { industries ->
                        val newList: Array<String> = industries.map { item ->
                            item.name.orEmpty()
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_employer_industry)?.apply {
                            this.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }

                        view?.findViewById<FSEditText>(ViewIds.et_employer_industry)?.apply {
                            this.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(newList, DialogInterface.OnClickListener { dialog, which ->
                                    val item = industries[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_employer_industry).apply {
                                        this?.setText(item.name)
                                    }
                                    info.industry = item.name
                                })
                            }
                        }
                    }
                } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_student)?.visibility == View.VISIBLE) {
                    // Student source-of-wealth options come from the student list in saValues. The
                    // picked label is stored in info.studentSourceOfWealth.
                    values?.studentSourceOfWealth?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_student_wealth).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_student_wealth).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_student_wealth).apply {
                                        this?.setText(item.label)
                                    }
                                    info.studentSourceOfWealth = item.label
                                })
                            }
                        }
                    }
                    // Student net worth uses the employment-typed ranges and stores only the
                    // label.
                    result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_EMPLOYMENT }?.also { ranges ->
                        view?.findViewById<FSEditText>(ViewIds.et_student_net_worth).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = ranges.map { item ->
                            item.name.orEmpty()
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_student_net_worth).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = ranges[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_student_net_worth).apply {
                                        this?.setText(item.name)
                                    }
                                    info.studentNetWorth = item.name
                                })
                            }
                        }
                    }
                } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_housewife)?.visibility == View.VISIBLE) {
                    // Housewife source of wealth and net worth are wired as in the student path.
                    // The spouse pickers that follow are wired whether or not the spouse block is
                    // currently shown, so they are ready when a later selection reveals it.
                    values?.housewifeSourceOfWealth?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_housewife_wealth).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_housewife_wealth).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_housewife_wealth).apply {
                                        this?.setText(item.label)
                                    }
                                    info.housewifeSourceOfWealth = item.label
                                })
                            }
                        }
                    }
                    result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_EMPLOYMENT }?.also { ranges ->
                        view?.findViewById<FSEditText>(ViewIds.et_housewife_net_worth).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = ranges.map { item ->
                            item.name.orEmpty()
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_housewife_net_worth).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = ranges[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_housewife_net_worth).apply {
                                        this?.setText(item.name)
                                    }
                                    info.housewifeNetWorth = item.name
                                })
                            }
                        }
                    }
                    // Spouse job title options reuse jobLevelsList, the same list as the employee
                    // title.
                    values?.jobLevelsList?.also { jobLevels ->
                        view?.findViewById<FSEditText>(ViewIds.et_housewife_spouse_job_title).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = jobLevels.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_housewife_spouse_job_title).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = jobLevels[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_housewife_spouse_job_title).apply {
                                        this?.setText(item.label)
                                    }
                                    info.housewifeSpouseJobLevel = item.label
                                })
                            }
                        }
                    }
                    // The lambda parameter named list shadows nothing outside this block. Row
                    // which in newList maps to list[which], and that item's name is stored as
                    // housewifeSpouseIndustry.
                    result.industries?.also { list ->
                        val newList: Array<String> = list.map { item ->
                            item.name.orEmpty()
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_housewife_spouse_industry).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }

                        view?.findViewById<FSEditText>(ViewIds.et_housewife_spouse_industry).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(newList, DialogInterface.OnClickListener { dialog, which ->
                                    val item = list[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_housewife_spouse_industry).apply {
                                        this?.setText(item.name)
                                    }
                                    info.housewifeSpouseIndustry = item.name
                                })
                            }
                        }
                    }
                } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_retired)?.visibility == View.VISIBLE) {
                    // The retired path wires past job category and job level from the same lists
                    // the employee path uses, storing into the retired*Past fields.
                    values?.jobCategoriesList?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_retired_employee_job_category).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_retired_employee_job_category).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_retired_employee_job_category).apply {
                                        this?.setText(item.label)
                                    }
                                    info.retiredJobCategoryPast = item.label
                                })
                            }
                        }
                    }
                    values?.jobLevelsList?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_retired_employee_job_title).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_retired_employee_job_title).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_retired_employee_job_title).apply {
                                        this?.setText(item.label)
                                    }
                                    info.retiredJobLevelPast = item.label
                                })
                            }
                        }
                    }
                    // The retired source-of-wealth picker takes its options from
                    // values.housewifeSourceOfWealth and stores the label in
                    // retiredSourceOfWealth.
                    values?.housewifeSourceOfWealth?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_retired_wealth).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_retired_wealth).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_retired_wealth).apply {
                                        this?.setText(item.label)
                                    }
                                    info.retiredSourceOfWealth = item.label
                                })
                            }
                        }
                    }
                    // The retired net worth pick stores the label in retiredNetWorth and the range
                    // type in retiredIncomeRange. The unemployed income picker below writes the
                    // same range field.
                    result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_EMPLOYMENT }?.also { ranges ->
                        view?.findViewById<FSEditText>(ViewIds.et_retired_net_worth).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = ranges.map { item ->
                            item.name.orEmpty()
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_retired_net_worth).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = ranges[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_retired_net_worth).apply {
                                        this?.setText(item.name)
                                    }
                                    info.retiredNetWorth = item.name
                                    info.retiredIncomeRange = item.incomeRangeType
                                })
                            }
                        }
                    }
                } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_unemployed)?.visibility == View.VISIBLE) {
                    // The unemployed path writes into the same retired*Past, retiredDuration and
                    // retiredIncome fields as the retired section. Whichever of the two sections
                    // is visible decides which inputs feed them.
                    values?.jobCategoriesList?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_category).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_category).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_category).apply {
                                        this?.setText(item.label)
                                    }
                                    info.retiredJobCategoryPast = item.label
                                })
                            }
                        }
                    }
                    values?.jobLevelsList?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_title).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_title).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_title).apply {
                                        this?.setText(item.label)
                                    }
                                    info.retiredJobLevelPast = item.label
                                })
                            }
                        }
                    }
                    values?.employmentPeriodsList?.also { items ->
                        view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_duration).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = items.map { item ->
                            item.label
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_duration).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = items[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_duration).apply {
                                        this?.setText(item.label)
                                    }
                                    info.retiredDuration = item.label
                                })
                            }
                        }
                    }
                    // Income options are the employment-typed ranges. The pick stores both label
                    // and range, so the range check in onViewCreated can later restore the label.
                    result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_EMPLOYMENT }?.also { ranges ->
                        view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_income).apply {
                            this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                        }
                        val list: Array<String> = ranges.map { item ->
                            item.name.orEmpty()
                        }.toTypedArray()

                        view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_income).apply {
                            this?.setOnClickListener {
                                this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                    val item = ranges[which]
                                    view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_income).apply {
                                        this?.setText(item.name)
                                    }
                                    info.retiredIncome = item.name
                                    info.retiredIncomeRange = item.incomeRangeType
                                })
                            }
                        }
                    }
                }

                // The four source amounts use the TYPE_ASSET ranges. Each is wired only when its
                // section is visible, which onViewCreated decided from the matching isFrom flag,
                // and several can be wired from one result.
                view?.findViewById<ConstraintLayout>(ViewIds.cl_inheritance)?.apply {
                    if (visibility == View.VISIBLE) {
                        result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_ASSET }?.also { ranges ->
                            view?.findViewById<FSEditText>(ViewIds.et_inheritance_amount).apply {
                                this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                            }
                            val list: Array<String> = ranges.map { item ->
                                item.name.orEmpty()
                            }.toTypedArray()

                            view?.findViewById<FSEditText>(ViewIds.et_inheritance_amount).apply {
                                this?.setOnClickListener {
                                    this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                        val item = ranges[which]
                                        view?.findViewById<FSEditText>(ViewIds.et_inheritance_amount).apply {
                                            this?.setText(item.name)
                                        }
                                        info.inheritanceAmount = item.name
                                    })
                                }
                            }
                        }
                    }
                }

                view?.findViewById<ConstraintLayout>(ViewIds.cl_gift)?.apply {
                    if (visibility == View.VISIBLE) {
                        result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_ASSET }?.also { ranges ->
                            view?.findViewById<FSEditText>(ViewIds.et_gift_amount).apply {
                                this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                            }
                            val list: Array<String> = ranges.map { item ->
                                item.name.orEmpty()
                            }.toTypedArray()

                            view?.findViewById<FSEditText>(ViewIds.et_gift_amount).apply {
                                this?.setOnClickListener {
                                    this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                        val item = ranges[which]
                                        view?.findViewById<FSEditText>(ViewIds.et_gift_amount).apply {
                                            this?.setText(item.name)
                                        }
                                        info.giftAmount = item.name
                                    })
                                }
                            }
                        }
                    }
                }

                view?.findViewById<ConstraintLayout>(ViewIds.cl_asset)?.apply {
                    if (visibility == View.VISIBLE) {
                        // The asset amount is the only one of the four that also stores a range
                        // type, matching the range check used when restoring it.
                        result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_ASSET }?.also { ranges ->
                            view?.findViewById<FSEditText>(ViewIds.et_sale_amount).apply {
                                this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                            }
                            val list: Array<String> = ranges.map { item ->
                                item.name.orEmpty()
                            }.toTypedArray()

                            view?.findViewById<FSEditText>(ViewIds.et_sale_amount).apply {
                                this?.setOnClickListener {
                                    this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                        val item = ranges[which]
                                        view?.findViewById<FSEditText>(ViewIds.et_sale_amount).apply {
                                            this?.setText(item.name)
                                        }
                                        info.assetValue = item.name
                                        info.assetValueRange = item.incomeRangeType
                                    })
                                }
                            }
                        }
                    }
                }

                view?.findViewById<ConstraintLayout>(ViewIds.cl_other)?.apply {
                    if (visibility == View.VISIBLE) {
                        result.incomeRanges?.filter { it.sourceOfWealth == EmploymentType.TYPE_ASSET }?.also { ranges ->
                            view?.findViewById<FSEditText>(ViewIds.et_other_amount).apply {
                                this?.setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)
                            }
                            // Array(size) indexed by position gives the same order as map, so
                            // dialog row which still maps to ranges[which].
                            val list: Array<String> = Array(ranges.size) { i ->
                                ranges.get(i).name.orEmpty()
                            }

                            view?.findViewById<FSEditText>(ViewIds.et_other_amount).apply {
                                this?.setOnClickListener {
                                    this@WealthInfoTwoFragment.showItemsDialog(list, DialogInterface.OnClickListener { dialog, which ->
                                        val item = ranges[which]
                                        view?.findViewById<FSEditText>(ViewIds.et_other_amount).apply {
                                            this?.setText(item.name)
                                        }
                                        info.othersValue = item.name
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }

        // This check sits outside the when above and runs for every result. A SaveSAFragmentData
        // logs a success event tagged with the country code and then asks the host to advance,
        // which does nothing if no SAListener is attached.
        if (result is SaveSAFragmentData) {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_WEALTH_SUBMIT_EVENT, Bundle().apply {
                // The bundle keys are read from string resources, so they change with those
                // resources and not here.
                putString(getString(R.string.country_code_platform_code), viewModel.getCountryType().code)
                putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
            })
            launchListener?.onNext()
        }
    }

    /**
     * For a SaveSAFragmentData this logs the same submit event with the error status and an error
     * message. The returned value is always whatever super returns, so the base class keeps
     * control of how the result is handled.
     */
    override fun isCustomHandled(result: FragmentData) = when (result) {
        is SaveSAFragmentData -> {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_WEALTH_SUBMIT_EVENT, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getCountryType().code)
                putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
                // A ResultException is turned into text by the host activity's getErrorMessage.
                // The cast requires the host to be a BaseActivity and throws otherwise. Any other
                // error uses its message, or an empty string when the error or its message is
                // null.
                putString(getString(R.string.backend_error_message), if (result.error is BasicError) {
                    (activity as BaseActivity<*,*,*>).getErrorMessage(result.error as BasicError)
                } else {
                    result.error?.message ?: ""
                })
            })
            super.isCustomHandled(result)
        }
        else -> super.isCustomHandled(result)
    }

    // Checks the visible fields in order, copies each value into info and stops at the first invalid one.
    private fun validateFields(): Boolean {
        // isValid starts true, so if no occupation or source section is visible the method returns
        // true and the save proceeds. Each check below trims the text, passes it to
        // InputValidator.isValid, and then either sets the empty-or-invalid error on the field or
        // writes the trimmed text into info.
        var isValid = true
        if (view?.findViewById<ConstraintLayout>(ViewIds.cl_employee)?.visibility == View.VISIBLE) {
            if (view?.findViewById<FSEditText>(ViewIds.et_employee_company_name)?.visibility == View.VISIBLE) {
                // When findViewById returns null, edtText?.text is null, and calling toString on
                // it gives the four-letter text null, which is what InputValidator receives.
                isValid = view?.findViewById<FSEditText>(ViewIds.et_employee_company_name).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.employmentCompanyName = editTextString
                        true
                    }
                }
            }
            // Each later check runs only while isValid is true, so only the first failing field
            // shows an error. Values from fields that passed before it have already been written
            // into info and stay there.
            if (isValid) {
                // Job category is checked whatever its visibility, while company name, country,
                // duration and net worth are checked only when visible.
                isValid = view?.findViewById<FSEditText>(ViewIds.et_employee_category).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.jobCategory = editTextString
                        true
                    }
                }
            }
            if (isValid) {
                if (view?.findViewById<FSEditText>(ViewIds.et_employee_country)?.visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_employee_country).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.employmentCountryName = editTextString
                            true
                        }
                    }
                }
            }
            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_employee_title).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.jobLevel = editTextString
                        true
                    }
                }
            }
            if (isValid) {
                if (view?.findViewById<FSEditText>(ViewIds.et_employee_duration)?.visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_employee_duration).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.employmentDuration = editTextString
                            true
                        }
                    }
                }
            }
            if (isValid) {
                // Income is checked whatever its visibility. If no range was picked, for example
                // when the label was only restored or typed, employmentIncomeRange is set to the
                // label text itself. A range already set by the picker is left alone.
                isValid = view?.findViewById<FSEditText>(ViewIds.et_employee_income).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.employmentIncome = editTextString
                        if (info.employmentIncomeRange == null) {
                            info.employmentIncomeRange = editTextString
                        }
                        true
                    }
                }
            }
            if (isValid) {
                if (view?.findViewById<FSEditText>(ViewIds.et_employee_net_worth)?.visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_employee_net_worth).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.employmentNetWorth = editTextString
                            true
                        }
                    }
                }
            }
        } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_employer)?.visibility == View.VISIBLE) {
            // Company name, country, revenue, income, profit and net worth are checked only when
            // visible. Industry is always checked.
            if (view?.findViewById<FSEditText>(ViewIds.et_employer_company_name)?.visibility == View.VISIBLE) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_employer_company_name).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.businessCompanyName = editTextString
                        true
                    }
                }
            }
            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_employer_industry).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.industry = editTextString
                        true
                    }
                }
            }
            if (isValid) {
                if (view?.findViewById<FSEditText>(ViewIds.et_employer_country)?.visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_employer_country).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.businessCountryName = editTextString
                            true
                        }
                    }
                }
            }
            if (isValid) {
                if (view?.findViewById<FSEditText>(ViewIds.et_employer_revenue)?.visibility == View.VISIBLE) {
                    // As with employee income, a missing businessRevenueRange is filled with the
                    // revenue label text, and an existing range is kept.
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_employer_revenue).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.businessRevenue = editTextString
                            if (info.businessRevenueRange == null) {
                                info.businessRevenueRange = editTextString
                            }
                            true
                        }
                    }
                }
            }
            if (isValid) {
                if (view?.findViewById<FSEditText>(ViewIds.et_employer_income)?.visibility == View.VISIBLE) {
                    // Also falls back into businessRevenueRange. With the Malaysia type revenue is
                    // hidden, so only this block can fill the range. With other types income is
                    // hidden, so only the revenue block can.
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_employer_income).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.businessIncome = editTextString
                            if (info.businessRevenueRange == null) {
                                info.businessRevenueRange = editTextString
                            }
                            true
                        }
                    }
                }
            }
            if (isValid) {
                if (view?.findViewById<FSEditText>(ViewIds.et_employer_profit)?.visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_employer_profit).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.businessProfit = editTextString
                            true
                        }
                    }
                }
            }
            if (isValid) {
                if (view?.findViewById<FSEditText>(ViewIds.et_employer_net_worth)?.visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_employer_net_worth).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.businessNetWorth = editTextString
                            true
                        }
                    }
                }
            }
        } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_student)?.visibility == View.VISIBLE) {
            // All three student fields are checked unconditionally, starting with the university
            // name, which has no picker.
            isValid = view?.findViewById<FSEditText>(ViewIds.et_student_university).let { edtText ->
                val editTextString = edtText?.text.toString().trim()
                if (!InputValidator.isValid(editTextString)) {
                    edtText?.error = getString(R.string.msg_general_empty_invalid)
                    false
                } else {
                    info.studentUniversityName = editTextString
                    true
                }
            }

            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_student_wealth).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.studentSourceOfWealth = editTextString
                        true
                    }
                }
            }
            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_student_net_worth).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.studentNetWorth = editTextString
                        true
                    }
                }
            }
        } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_housewife)?.visibility == View.VISIBLE) {
            // Source of wealth and net worth come first. The spouse question is checked only if
            // both pass.
            isValid = view?.findViewById<FSEditText>(ViewIds.et_housewife_wealth).let { edtText ->
                val editTextString = edtText?.text.toString().trim()
                if (!InputValidator.isValid(editTextString)) {
                    edtText?.error = getString(R.string.msg_general_empty_invalid)
                    false
                } else {
                    info.housewifeSourceOfWealth = editTextString
                    true
                }
            }

            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_housewife_net_worth).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.housewifeNetWorth = editTextString
                        true
                    }
                }
            }

            if (isValid) {
                // A choice must be made: no selection sets an error on the selector and fails.
                // When isLeftSelected is true, the three spouse fields are checked in order. When
                // the other option is selected, the step passes without reading them.
                isValid = if (view?.findViewById<SelectItemView>(ViewIds.siv_housewife_spouse)?.isAnySelected() == true) {
                    if (view?.findViewById<SelectItemView>(ViewIds.siv_housewife_spouse)?.isLeftSelected() == true) {
                        // The inner assignments update isValid as each spouse field is checked.
                        // The branch then evaluates to isValid at its end, and the outer
                        // assignment stores that same value again.
                        isValid = view?.findViewById<FSEditText>(ViewIds.et_housewife_spouse_company_name).let { edtText ->
                            val editTextString = edtText?.text.toString().trim()
                            if (!InputValidator.isValid(editTextString)) {
                                edtText?.error = getString(R.string.msg_general_empty_invalid)
                                false
                            } else {
                                info.housewifeSpouseEmploymentCompanyName = editTextString
                                true
                            }
                        }

                        if (isValid) {
                            isValid = view?.findViewById<FSEditText>(ViewIds.et_housewife_spouse_industry).let { edtText ->
                                val editTextString = edtText?.text.toString().trim()
                                if (!InputValidator.isValid(editTextString)) {
                                    edtText?.error = getString(R.string.msg_general_empty_invalid)
                                    false
                                } else {
                                    info.housewifeSpouseIndustry = editTextString
                                    true
                                }
                            }
                        }

                        if (isValid) {
                            isValid = view?.findViewById<FSEditText>(ViewIds.et_housewife_spouse_job_title).let { edtText ->
                                val editTextString = edtText?.text.toString().trim()
                                if (!InputValidator.isValid(editTextString)) {
                                    edtText?.error = getString(R.string.msg_general_empty_invalid)
                                    false
                                } else {
                                    info.housewifeSpouseJobLevel = editTextString
                                    true
                                }
                            }
                        }

                        isValid
                    } else {
                        true
                    }
                } else {
                    // setError is called on the selector only when nothing is selected. The spouse
                    // fields are not checked in that case.
                    view?.findViewById<SelectItemView>(ViewIds.siv_housewife_spouse).apply {
                        this?.setError(getString(R.string.msg_selection_invalid))
                    }
                    false
                }
            }
        } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_retired)?.visibility == View.VISIBLE) {
            // The past-employment question is checked first, with the same rules as the spouse
            // question. Source of wealth and net worth are checked only after it passes.
            isValid = if (view?.findViewById<SelectItemView>(ViewIds.siv_retired_employee)?.isAnySelected() == true) {
                if (view?.findViewById<SelectItemView>(ViewIds.siv_retired_employee)?.isLeftSelected() == true) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_retired_employee_company_name).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.retiredCompanyNamePast = editTextString
                            true
                        }
                    }

                    if (isValid) {
                        isValid = view?.findViewById<FSEditText>(ViewIds.et_retired_employee_job_category).let { edtText ->
                            val editTextString = edtText?.text.toString().trim()
                            if (!InputValidator.isValid(editTextString)) {
                                edtText?.error = getString(R.string.msg_general_empty_invalid)
                                false
                            } else {
                                info.retiredJobCategoryPast = editTextString
                                true
                            }
                        }
                    }

                    if (isValid) {
                        isValid = view?.findViewById<FSEditText>(ViewIds.et_retired_employee_job_title).let { edtText ->
                            val editTextString = edtText?.text.toString().trim()
                            if (!InputValidator.isValid(editTextString)) {
                                edtText?.error = getString(R.string.msg_general_empty_invalid)
                                false
                            } else {
                                info.retiredJobLevelPast = editTextString
                                true
                            }
                        }
                    }

                    isValid
                } else {
                    true
                }
            } else {
                view?.findViewById<SelectItemView>(ViewIds.siv_retired_employee).apply {
                    this?.setError(getString(R.string.msg_selection_invalid))
                }
                false
            }

            // Source of wealth and net worth are required whether or not the past-employment
            // answer opened the extra fields.
            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_retired_wealth).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.retiredSourceOfWealth = editTextString
                        true
                    }
                }
            }

            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_retired_net_worth).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.retiredNetWorth = editTextString
                        true
                    }
                }
            }
        } else if (view?.findViewById<ConstraintLayout>(ViewIds.cl_unemployed)?.visibility == View.VISIBLE) {
            // All six unemployed fields are checked unconditionally, including the country, which
            // the picker or the default normally fills.
            isValid = view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_company_name).let { edtText ->
                val editTextString = edtText?.text.toString().trim()
                if (!InputValidator.isValid(editTextString)) {
                    edtText?.error = getString(R.string.msg_general_empty_invalid)
                    false
                } else {
                    info.retiredCompanyNamePast = editTextString
                    true
                }
            }

            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_category).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.retiredJobCategoryPast = editTextString
                        true
                    }
                }
            }

            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_job_title).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.retiredJobLevelPast = editTextString
                        true
                    }
                }
            }

            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_country).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.retiredCountryNamePast = editTextString
                        true
                    }
                }
            }

            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_duration).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.retiredDuration = editTextString
                        true
                    }
                }
            }
            if (isValid) {
                isValid = view?.findViewById<FSEditText>(ViewIds.et_unemployed_employee_income).let { edtText ->
                    val editTextString = edtText?.text.toString().trim()
                    if (!InputValidator.isValid(editTextString)) {
                        edtText?.error = getString(R.string.msg_general_empty_invalid)
                        false
                    } else {
                        info.retiredIncome = editTextString
                        // A missing retiredIncomeRange is filled with the income label text, and a
                        // range set earlier by a picker is kept.
                        if (info.retiredIncomeRange == null) {
                            info.retiredIncomeRange = editTextString
                        }
                        true
                    }
                }
            }
        }

        // Each source section is checked only when everything before it passed and its container
        // is visible. The order is inheritance, gift, asset, others.
        if (isValid) {
            val inheritanceLinearLayout = view?.findViewById<ConstraintLayout>(ViewIds.cl_inheritance)
            inheritanceLinearLayout?.apply {
                if (visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_inheritance_lineage).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.inheritanceLineage = editTextString
                            true
                        }
                    }

                    if (isValid) {
                        isValid = view?.findViewById<FSEditText>(ViewIds.et_inheritance_amount).let { edtText ->
                            val editTextString = edtText?.text.toString().trim()
                            if (!InputValidator.isValid(editTextString)) {
                                edtText?.error = getString(R.string.msg_general_empty_invalid)
                                false
                            } else {
                                info.inheritanceAmount = editTextString
                                true
                            }
                        }
                    }
                }
            }
        }

        if (isValid) {
            val giftLinearLayout = view?.findViewById<ConstraintLayout>(ViewIds.cl_gift)
            giftLinearLayout?.apply {
                if (visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_gift_name).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.giftGiver = editTextString
                            true
                        }
                    }
                    if (isValid) {
                        isValid = view?.findViewById<FSEditText>(ViewIds.et_gift_reason).let { edtText ->
                            val editTextString = edtText?.text.toString().trim()
                            if (!InputValidator.isValid(editTextString)) {
                                edtText?.error = getString(R.string.msg_general_empty_invalid)
                                false
                            } else {
                                info.giftReason = editTextString
                                true
                            }
                        }
                    }

                    if (isValid) {
                        isValid = view?.findViewById<FSEditText>(ViewIds.et_gift_amount).let { edtText ->
                            val editTextString = edtText?.text.toString().trim()
                            if (!InputValidator.isValid(editTextString)) {
                                edtText?.error = getString(R.string.msg_general_empty_invalid)
                                false
                            } else {
                                info.giftAmount = editTextString
                                true
                            }
                        }
                    }
                }
            }
        }

        if (isValid) {
            val assetLinearLayout = view?.findViewById<ConstraintLayout>(ViewIds.cl_asset)
            assetLinearLayout?.apply {
                if (visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_sale_description).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.assetDesc = editTextString
                            true
                        }
                    }

                    if (isValid) {
                        isValid = view?.findViewById<FSEditText>(ViewIds.et_sale_amount).let { edtText ->
                            val editTextString = edtText?.text.toString().trim()
                            if (!InputValidator.isValid(editTextString)) {
                                edtText?.error = getString(R.string.msg_general_empty_invalid)
                                false
                            } else {
                                info.assetValue = editTextString
                                // The asset value follows the same fallback: with no range stored,
                                // assetValueRange takes the label text.
                                if (info.assetValueRange == null) {
                                    info.assetValueRange = editTextString
                                }
                                true
                            }
                        }
                    }
                }
            }
        }

        if (isValid) {
            val othersLinearLayout = view?.findViewById<ConstraintLayout>(ViewIds.cl_other)
            othersLinearLayout?.apply {
                if (visibility == View.VISIBLE) {
                    isValid = view?.findViewById<FSEditText>(ViewIds.et_other_description).let { edtText ->
                        val editTextString = edtText?.text.toString().trim()
                        if (!InputValidator.isValid(editTextString)) {
                            edtText?.error = getString(R.string.msg_general_empty_invalid)
                            false
                        } else {
                            info.othersDesc = editTextString
                            true
                        }
                    }

                    if (isValid) {
                        isValid = view?.findViewById<FSEditText>(ViewIds.et_other_amount).let { edtText ->
                            val editTextString = edtText?.text.toString().trim()
                            if (!InputValidator.isValid(editTextString)) {
                                edtText?.error = getString(R.string.msg_general_empty_invalid)
                                false
                            } else {
                                info.othersValue = editTextString
                                true
                            }
                        }
                    }
                }
            }
        }

        // True only if every check that ran passed. Hidden fields and hidden sections never make
        // it false.
        return isValid
    }

    companion object {

        /**
         * Takes no arguments and sets no bundle. All input comes from the view model through
         * getWealthInfo and loadSaData.
         */
        fun newInstance() = WealthInfoTwoFragment()
    }

}
