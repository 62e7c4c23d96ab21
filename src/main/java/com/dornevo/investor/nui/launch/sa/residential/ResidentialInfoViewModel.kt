/*
 * Reads the user's address and status from the account repository and runs the residential step's
 * saves and state lookups. formatAddress builds one display line from the stored address parts.
 * loadStates, saveSameAddress and saveResidentialInfo each run a repository call with a loading
 * state and scheduler transformers, then post the success or error result through postBaseData.
 * State lists are kept per country code in cachedStates for the life of the view model.
 */
package com.dornevo.investor.nui.launch.sa.residential

import android.content.Context
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.PersonalInfo
import com.dornevo.investor.model.ResidentialInfo
import com.dornevo.investor.network.response.CategoryListResponse
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetStateResidentialInfoFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import countrypicker.ui.CountryPickerDialog

class ResidentialInfoViewModel(repo: AccountRepository) : BaseViewModel<FragmentData>(repo) {
    override val repo: AccountRepository = repo

    /**
     * Holds only successful state lists; a failed lookup is not stored, so a later call for that
     * country asks the repository again.
     */
    private val cachedStates = mutableMapOf<String, List<CategoryListResponse.Category>>()

    fun getResidentialInfo(): CurrencyType = repo.getUser()

    fun getSavedResidentialInfo(): ResidentialInfo = ResidentialInfo(repo.getUserStatus())

    fun getCurrentAddressInfo(): PersonalInfo? = repo.getSettings2()

    // Joins the saved address parts into a single line
    fun formatAddress(context: Context): String {
        // Each present part adds its text and separator, and absent parts add nothing, except the
        // unit number slot, which adds either a dash part or a bare separator. For example,
        // address1 "1 Main St", unitFloor "05", unitNumber "12" and zipCode "123456", with no
        // address2 or country, give "1 Main St, #05-12, 123456".
        var addr = ""

        getCurrentAddressInfo()?.details?.let { details ->
            details.address1?.value?.let {
                addr += "$it, "
            }

            details.address2?.value?.let {
                addr += "$it, "
            }

            details.unitFloor?.value?.let {
                addr += "#$it"
            }

            addr += details.unitNumber?.value?.let {
                "-$it, "
            } ?: let {
                ", "
            }

            details.residentialCountryCode?.value?.let {
                // The code becomes the region of a Locale with an empty language, and the picker
                // maps that locale to a country name.
                val country = CountryPickerDialog.newInstance("").getCountryByLocale(context, Locale(
                    "", it)
                )

                addr += "${country.name}, "
            }

            details.zipCode?.value?.let {
                addr += it
            }
        }

        return addr
    }

    fun loadStates(countryCode: String) {
        // A cached list is posted at once, with no loading state and no network call.
        if (cachedStates.containsKey(countryCode)) {
            val response = cachedStates[countryCode]!!
            postBaseData(GetStateResidentialInfoFragmentData(response))
        } else {
            addDisposable(repo.getStatesByCountry(countryCode)
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(onSuccess = {
                    if (it.isSuccess()) {
                        cachedStates[countryCode] = it.data
                        postBaseData(GetStateResidentialInfoFragmentData(it.data))
                    } else {
                        postBaseData(GetStateResidentialInfoFragmentData())
                    }
                }, onError = {
                    postBaseData(GetStateResidentialInfoFragmentData(error = it))
                })
            )
        }
    }

    fun saveSameAddress(sameAddress: Boolean) {
        addDisposable(repo.setMyInfoEdited(sameAddress)
            .compose(applySchedulersForCompletable())
            .compose(createLoadingCompletableTransformer())
            .subscribeBy(onComplete = {
                postBaseData(SaveSAFragmentData())
            }, onError = {
                postBaseData(SaveSAFragmentData(error = it))
            })
        )
    }

    fun saveResidentialInfo(residentialInfo: ResidentialInfo) {
        addDisposable(repo.saveResidentialInfo(residentialInfo)
            .compose(createLoadingCompletableTransformer())
            .compose(applySchedulersForCompletable())
            .subscribeBy(onComplete = {
                postBaseData(SaveSAFragmentData())
            }, onError = {
                postBaseData(SaveSAFragmentData(error = it))
            })
        )
    }
}
