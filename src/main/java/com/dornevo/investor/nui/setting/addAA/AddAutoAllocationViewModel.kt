/*
 * Backs the screen that creates, updates and deletes a single auto allocation and loads the
 * configuration it edits against. Each action starts one Rx call on UserSessionRepository, shows
 * loading while the call runs, and posts an AddAAResult subclass, and its disposable is registered
 * with addDisposable. Create and update pass canAutoAllocate, recomputed from the current region
 * and tier at call time. That value uses the same rule as the settings view model.
 */
package com.dornevo.investor.nui.setting.addAA

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.model.LoyaltyTier
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.addAA.f.AddAAResult
import com.dornevo.investor.nui.setting.addAA.f.AutoAllocationDataResult
import com.dornevo.investor.nui.setting.addAA.f.DeleteAutoAllocationResult
import com.dornevo.investor.nui.setting.addAA.f.SaveAutoAllocationResult
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class AddAutoAllocationViewModel(override val repo: UserSessionRepository) : BaseViewModel<AddAAResult>(repo) {

    private val userTier: LoyaltyTier
        get() = repo.getTier().getTierType()

    private val isSingaporeRegion: Boolean
        get() = regionType == CurrencyType.TYPE_SINGAPORE

    val regionType: CurrencyType
        get() = repo.getUser()

    /**
     * Requires Singapore and a tier that passes isGoldOrHigher, so an Indonesian user at gold tier
     * gets false.
     */
    val canAutoAllocate: Boolean
        get() = isSingaporeRegion && LoyaltyTier.isGoldOrHigher(userTier)

    fun createAutoAllocation(autoAllocation: LoanTypeSettings) {
        val disposable: Disposable = repo.createAutoAllocation(autoAllocation, canAutoAllocate)
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
            .subscribeBy(
                { throwable -> postBaseData(SaveAutoAllocationResult(throwable)) },
                { simpleResponse ->
                    if (simpleResponse.isSuccess()) {
                        postBaseData(SaveAutoAllocationResult())
                    } else {
                        // A delivered but unsuccessful response becomes a SaveAutoAllocationResult
                        // holding a new ResultException, so observers handle it like a network
                        // error.
                        postBaseData(SaveAutoAllocationResult(ResultException()))
                    }
                }
            )
        addDisposable(disposable)
    }

    /**
     * Posts DeleteAutoAllocationResult rather than SaveAutoAllocationResult, so observers can tell
     * a removal from a save; otherwise its mapping of success and failure matches
     * createAutoAllocation.
     */
    fun deleteAutoAllocation(autoAllocation: LoanTypeSettings) {
        val disposable: Disposable = repo.deleteAutoAllocation(autoAllocation)
            .compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())
            .subscribeBy({ throwable -> postBaseData(DeleteAutoAllocationResult(throwable)) },
                { simpleResponse ->
                    if (simpleResponse.isSuccess()) {
                        postBaseData(DeleteAutoAllocationResult())
                    } else {
                        postBaseData(DeleteAutoAllocationResult(ResultException()))
                    }
                }
            )
        addDisposable(disposable)
    }

    /**
     * Uses the same success and failure mapping as createAutoAllocation and also posts
     * SaveAutoAllocationResult, so the result type does not distinguish an update from a create.
     */
    fun updateAutoAllocation(id: String, autoAllocation: LoanTypeSettings) {

        val disposable: Disposable = repo.updateAutoAllocation(id, autoAllocation, canAutoAllocate)
            .compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())
            .subscribeBy(
                { throwable -> postBaseData(SaveAutoAllocationResult(throwable)) },
                { simpleResponse ->
                    if (simpleResponse.isSuccess()) {
                        postBaseData(SaveAutoAllocationResult())
                    } else {
                        postBaseData(SaveAutoAllocationResult(ResultException()))
                    }
                }
            )
        addDisposable(disposable)
    }

    /**
     * The configs are posted unchanged in AutoAllocationDataResult.data; on error, data is left
     * out and throwable is set.
     */
    fun loadAutoAllocationConfigs() {
        val disposable: Disposable = repo.getAAConfigs()
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
            .subscribeBy(
                { error -> postBaseData(AutoAllocationDataResult(throwable = error)) },
                { map -> postBaseData(AutoAllocationDataResult(data = map)) }
            )

        addDisposable(disposable)
    }

}
