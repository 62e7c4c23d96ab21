package com.dornevo.investor.repository

import com.dornevo.investor.model.CollectionNote
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.LoanFilter

import io.reactivex.Single

interface ProfileRepository : BaseRepository {

    fun getTierList(): Single<List<Loan2>>

    /**
     * Returns at once without a Single, unlike getTierList, so it runs on the calling thread.
     */
    fun getTiers(): List<Loan2>
    fun getTierById(tierId: Long): Single<List<CollectionNote>>

    fun resetTier()
    fun getProfile(): LoanFilter
}
