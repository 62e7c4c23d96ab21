package com.dornevo.investor.repository

import com.dornevo.investor.model.CollectionNote
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.LoanFilter

import io.reactivex.Single

interface ProfileRepository : BaseRepository {

    fun getPortfolios(): Single<List<Loan2>>

    /**
     * Returns at once without a Single, unlike getPortfolios, so it runs on the calling thread.
     */
    fun getTiers(): List<Loan2>
    fun getRepaymentNotes(tierId: Long): Single<List<CollectionNote>>

    fun resetTier()
    fun getProfile(): LoanFilter
}
