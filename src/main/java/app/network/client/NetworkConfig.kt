/*
 * Mutable settings shared by the network classes; while username or accessToken is null, its
 * header is left off requests.
 */
package app.network.client

internal class NetworkConfig {
    var apiKey: String = ""
    var language: String = ""
    var clientId: String = ""
    var username: String? = null
    var accessToken: String? = null
}
