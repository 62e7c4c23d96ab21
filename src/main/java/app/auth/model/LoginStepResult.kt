package app.auth.model

import app.network.client.Step

/**
 * A local-only login step result; it is not parsed from a server response.
 */
class LoginStepResult internal constructor(
    val loginNextStep: Step,
    val tokenA: String?,
    val tokenB: String?
) : BaseResponse()
