/*
 * Its only constructor value is an optional error, passed up to FragmentData; generated equality
 * and copy() compare and copy just that error.
 */
package com.dornevo.investor.nui.launch.sa.results

data class UpdateSATSAFragmentData(override val error: Throwable? = null
) : FragmentData(error)
