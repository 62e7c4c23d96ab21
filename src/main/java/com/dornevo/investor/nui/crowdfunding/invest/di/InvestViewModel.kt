/*
 * Backs the invest screen by reading the user's activation step, balance and region from the
 * AllocationRepository, loading POA HTML for a loan and submitting an investment. Each
 * asynchronous call is kept through addDisposable, and each success or error is posted through
 * postBaseData as a subtype of InvestFragmentData for the fragment to observe. For the
 * TYPE_SINGAPORE region, submitting an investment first fires a separate auto-invest update.
 */
package com.dornevo.investor.nui.crowdfunding.invest.di

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.network.model.InvestmentLoan
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.crowdfunding.invest.state.GetPOAHtmlDataInvestFragmentData
import com.dornevo.investor.nui.crowdfunding.invest.state.InvestFragmentData
import com.dornevo.investor.nui.crowdfunding.invest.state.MakeInvestmentLoanInvestFragmentData
import com.dornevo.investor.repository.AllocationRepository
import io.reactivex.rxkotlin.subscribeBy

class InvestViewModel(
        repo: AllocationRepository
) : BaseViewModel<InvestFragmentData>(repo)
{
    /**
     * Holds the same repository instance passed to the base constructor, typed as
     * AllocationRepository for the calls below.
     */
    override val repo: AllocationRepository = repo

    fun isActAccount(): Boolean
    {
        // True only when the current user's activation step is exactly TYPE_ACT.
        return repo.getCurrentUser().activationStep == ProcessType.TYPE_ACT
    }

    //get the user's current balance
    fun getBalance(): Double
    {
        // A null balance from the repository is reported as 0.0.
        return repo.getBalance() ?: 0.0
    }

    fun getRegion(): CurrencyType
    {
        return repo.getUser()
    }

    fun loadPoaHtml(loanId: Long)
    {

        // The fragment gets a GetPOAHtmlDataInvestFragmentData on either path, with the html on
        // success or built without it on error.
        addDisposable(
                repo.getPOAHtmlData(loanId)
                        .compose(applySchedulersForSingle())
                        .compose(createLoadingSingleTransformer())
                        .subscribeBy(onSuccess = {
                            html ->
                            postBaseData(GetPOAHtmlDataInvestFragmentData(html = html))
                        }, onError = {
                            //error
                            postBaseData(GetPOAHtmlDataInvestFragmentData())
                        }))
    }

    /**
     * balance goes into the request, while amount only feeds auto-invest and the InvestmentLoan
     * record; a null useFsWallet is sent as null but counts as true for auto-invest.
     */
    fun createInvestmentLoan(amount: Long, loanId: Long, balance: Long, useFsWallet: Boolean? = null, forceAllocation: Long? = null)
    {

        // The auto-invest update runs in its own subscription and is not awaited, so it is sent
        // whether or not the investment below succeeds.
        if(getRegion()==CurrencyType.TYPE_SINGAPORE)
        {
            setAutoInvest(amount, useFsWallet ?: true)
        }

        addDisposable(
                repo.makeInvestmentLoan(loanId, balance, useFsWallet, forceAllocation)
                        .compose(createLoadingSingleTransformer())
                        .compose(applySchedulersForSingle())
                        .subscribeBy(onSuccess = {
                            response ->
                            if(response.isSuccess())
                            {
                                // Only the first returned id is used; an empty list still posts ok
                                // = true.
                                if(response.value.isNotEmpty())
                                {
                                    val investmentId = response.value[0]
                                    repo.unregisterCallback(InvestmentLoan(investmentId, amount))
                                }

                                postBaseData(MakeInvestmentLoanInvestFragmentData(ok = true))
                            }
                            else
                            {
                                // message is null when the response carries no error.
                                postBaseData(MakeInvestmentLoanInvestFragmentData(ok = false, message = response.error?.message))
                            }



                        }, onError = {
                            //err
                            postBaseData(MakeInvestmentLoanInvestFragmentData(throwable = it))
                        }))

    }

    fun setAutoInvest(investedAmount: Long, status: Boolean)
    {
        // result and errors of the auto-invest update are ignored
        addDisposable(
                repo.updateAutoAllocation(investedAmount, status)
                        .subscribeBy(onError = {}, onSuccess = {}))
    }
}
