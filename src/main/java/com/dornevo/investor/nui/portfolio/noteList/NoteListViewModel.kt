/*
 * Loads a loan's repayment notes from ProfileRepository and posts the outcome as a
 * RepaymentNotesState, which carries either the notes or the error. It also exposes the user's
 * portfolio type and stores a deep link string in the repository.
 */
package com.dornevo.investor.nui.portfolio.noteList

import com.dornevo.investor.nui.portfolio.noteList.state.RepaymentNotesFailure
import com.dornevo.investor.nui.portfolio.noteList.state.RepaymentNotesState
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.ProfileRepository
import io.reactivex.rxkotlin.subscribeBy

class NoteListViewModel(override val repo: ProfileRepository) : BaseViewModel<RepaymentNotesFailure>(repo) {

    val portfolioType: CurrencyType
        get() = repo.getUser()

    /**
     * Success and failure both post a RepaymentNotesState, so observers get a single state type.
     * The subscription is kept through addDisposable.
     */
    fun loadRepaymentNotes(loanId: Long) {

        addDisposable(repo.getRepaymentNotes(loanId)
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(
                        onSuccess = {
                            postBaseData(RepaymentNotesState(repaymentNotes = it))
                        },
                        onError = {
                            postBaseData(RepaymentNotesState(throwable = it))
                        }))
    }

    fun openDeepLink(deepLink: String){
        repo.setToken(deepLink)
    }
}
