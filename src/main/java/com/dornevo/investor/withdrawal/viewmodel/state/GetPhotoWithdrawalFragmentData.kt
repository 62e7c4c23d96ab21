/*
 * Withdrawal state pairing a photo bitmap with a WithdrawalFragment.UploadDocument, or carrying an
 * error; every field defaults to null.
 */
package com.dornevo.investor.withdrawal.viewmodel.state

import android.graphics.Bitmap
import com.dornevo.investor.deposit.viewmodel.WithdrawalFragment

data class GetPhotoWithdrawalFragmentData(
        val photo: Bitmap? = null,
        val docHolder: WithdrawalFragment.UploadDocument? = null,
        override val error: Throwable? = null
): WithdrawalFragmentData(error)
