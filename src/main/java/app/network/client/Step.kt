/*
 * Maps server step strings to enum constants.
 */
package app.network.client

enum class Step(internal val value: String) {
    STEP_DASHBOARD("dashboard"),
    STEP_2FA("2fa"),

    STEP_VERIFY("verify");

    companion object {
            /**
             * Unknown or null values fall back to STEP_DASHBOARD, for example fromValue("2fa")
             * gives STEP_2FA and fromValue(null) gives STEP_DASHBOARD.
             */
            fun fromValue(value: String?): Step = Step.values().find { value == it.value } ?: STEP_DASHBOARD
    }
}
