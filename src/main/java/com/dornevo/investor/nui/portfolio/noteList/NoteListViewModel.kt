package com.dornevo.investor.nui.portfolio.noteList

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.ProfileRepository
import io.reactivex.rxkotlin.subscribeBy

class NoteListViewModel(override val repo: ProfileRepository) : BaseViewModel<RepaymentNotesResult.RepaymentNotesFailure>(repo) {

    val portfolioType: CurrencyType
        get() = getRepo().user

    fun loadRepaymentNotes(loanId: Long) {

        addDisposable(getRepo().getRepaymentNotes(loanId)
                .compose(createLoadingSingleObservableTransformer())
                .compose(createLoadingMaybeTransformer())
                .subscribeBy(
                        onSuccess = {
                            postBaseData(RepaymentNotesResult.RepaymentNotesState(repaymentNotes = it))
                        },
                        onError = {
                            postBaseData(RepaymentNotesResult.RepaymentNotesState(throwable = it))
                        }))
    }

    fun openDeepLink(deepLink: String){
        getRepo().setToken(deepLink)
    }
}
