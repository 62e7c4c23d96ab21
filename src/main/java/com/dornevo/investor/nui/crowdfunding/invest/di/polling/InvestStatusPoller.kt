/*
 * Polls one investment's status with growing delays until it leaves the processing state, then
 * registers it with the repository and calls back with null. start stores the callback and
 * schedules the first check; every failed or still-processing check goes through retryOrFail,
 * which polls again or gives up with a non-null Throwable. retryCount is never reset.
 */
package com.dornevo.investor.nui.crowdfunding.invest.di.polling

import com.dornevo.investor.model.Loan
import com.dornevo.investor.network.model.InvestmentLoan
import com.dornevo.investor.network.model.NoNetworkError
import com.dornevo.investor.network.response.ValueStatusResponse
import com.dornevo.investor.repository.AllocationRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class InvestStatusPoller (val repo : AllocationRepository, private val investmentLoan: InvestmentLoan)
{
    private var resultCallback : ((Throwable?) -> Unit)? = null
    private var retryCount = 0

    private fun pollAfterDelay(delay: Long)
    {
        // Without an investment id nothing is requested and the callback gets a failure at once.
        if(investmentLoan.investmentId != null)
        {
            // Waits delay seconds, fetches the detail on the io scheduler and handles it on the
            // main thread; a NoNetworkError ends polling at once, and any other error counts as a
            // failed attempt.
            io.reactivex.Single.timer(delay, TimeUnit.SECONDS)
                    .flatMap { repo.getInvestmentDetail(investmentLoan.investmentId!!) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onSuccess = ::handleStatus, onError = {
                        if(it is NoNetworkError) notifyResult(it) else retryOrFail()
                    })
        }
        else
        {
            notifyResult()
        }
    }

    private fun handleStatus(response : ValueStatusResponse)
    {
        if (!response.isSuccess() || response.value?.status == null) retryOrFail()
        else {
            // Any status other than TYPE_PROCESSING counts as finished.
            if (Loan.NoticeType.fromCode(response.value!!.status!!) == Loan.NoticeType.TYPE_PROCESSING) {
                retryOrFail()
            } else {
                onPollSuccess()
            }
        }
    }

    private fun notifyResult(e : Throwable? = null)
    {
        // A missing error is replaced by a new Throwable, so a null argument to the callback means
        // success.
        resultCallback?.invoke(e ?: Throwable())
    }

    private fun onPollSuccess()
    {
        repo.registerCallback(investmentLoan)
        resultCallback?.invoke(null)
    }

    private fun retryOrFail()
    {
        // Delays run 1, 2, 4, 8 and 16 seconds; the fifth failure brings retryCount to 5 and gives
        // up, so there are at most five polls.
        retryCount++

        if (retryCount < 5)
        {
            scheduleNextPoll()
        }
        else
        {
            notifyResult()
        }
    }

    // exponential backoff: waits 2^retryCount seconds before the next check
    private fun scheduleNextPoll()
    {
        pollAfterDelay(delay = 2.0.pow(retryCount).toLong())
    }

    fun start(callback: (Throwable?) -> Unit) {
        resultCallback = callback
        scheduleNextPoll()
    }

}
