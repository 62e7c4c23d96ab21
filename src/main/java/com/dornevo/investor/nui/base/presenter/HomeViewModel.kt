/*
 * Gives screens state backed by the repository. A deeplink string is stored as the token, and the
 * balance and the investor's currency type are read from the repository on every access.
 */
package com.dornevo.investor.nui.base.presenter

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.repository.BaseRepository

class HomeViewModel(private val repository: BaseRepository) : RepoViewModel(repository) {

    override val repo: BaseRepository
        get() = repository

    fun handleDeeplink(deeplink:String){
        repo.setToken(deeplink)
    }

    /**
     * The value is not cached, so each read can differ, and it may be null.
     */
    val balance: Double?
        get() = repo.getBalance()

    val investorType: CurrencyType
        get() = repo.getUser()

}
