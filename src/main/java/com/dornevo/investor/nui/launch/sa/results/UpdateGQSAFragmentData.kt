/*
 * Wraps a nullable error that defaults to null and hands it to FragmentData.
 */
package com.dornevo.investor.nui.launch.sa.results

data class UpdateGQSAFragmentData(override val error: Throwable? = null
) : FragmentData(error)
