package com.dornevo.investor.nui.launch.explain.data

import com.dornevo.investor.model.LoanStatistics

/**
 * The loaded loan statistics, or the error of loading them.
 */
data class StatisticExplainData(
    val statistics: LoanStatistics? = null,
    override val error: Throwable? = null
) : StatisticExplainBaseData(error)
