/*
 * Holds an optional flow result and an optional error, passing the error to SplashFailure.
 */
package com.dornevo.investor.nui.launch.splash.result

import com.dornevo.investor.profile.FlowResult

data class FirebaseResultSplashActivityData(
    val baseFirebaseResult: FlowResult? = null,
    override val error: Throwable? = null
):SplashFailure(error)
