/*
 * Holds a nullable Throwable, defaulting to null, and passes it to MasterDataActivityData.
 */
package com.dornevo.investor.nui.launch.sa.results

data class UploadSAActivityData(override val error: Throwable? = null
) : MasterDataActivityData(error)
