/*
 * Immutable build and client settings, plus a mutable feature-flag callback.
 */
package app.environment

data class Environment2(
        val staging: Boolean,
        val debug: Boolean,
        val language: String,
        val versionName: String,
        val versionCode: String,
        val applicationId: String,
        val clientId: String
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the custom
     * toString, and a copied instance starts with null here.
     */
    var featureFlagProvider: (() -> Boolean)? = null

    override fun toString(): String =
            "Environment(staging=$staging, debug=$debug, language=$language, versionName=$versionName, versionCode=$versionCode, applicationId=$applicationId, clientId=$clientId)"

}
