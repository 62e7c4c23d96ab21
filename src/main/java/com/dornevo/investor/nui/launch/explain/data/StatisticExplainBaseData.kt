package com.dornevo.investor.nui.launch.explain.data

import com.dornevo.investor.nui.base.ErrorData

/**
 * States of the find-out-more pages; error is passed straight to ErrorData.
 */
sealed class StatisticExplainBaseData(override val error: Throwable?) : ErrorData(error)
