package app.analytics.model

/**
 * Only email takes part in equals, hashCode and copy. Body properties are excluded.
 */
data class UserProperties(val email: String) {
    val isNewUser = false
    var countryCode: String? = null
    var firstName: String? = null
    // Assignments are ignored; the value stays null.
    var pushToken: String? = null
        set(value) {}
    var appId: String? = null
    var biometricAvailable: Boolean? = null

    // Login count is not tracked.
    fun setLoginCount(loginCount: Int?) {
    }
}
