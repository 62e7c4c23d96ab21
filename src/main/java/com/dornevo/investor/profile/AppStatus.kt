/*
 * Gson model of the app's remote status: an active flag that defaults to true, a message, and a
 * downtime message.
 */
package com.dornevo.investor.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppStatus {
    @JvmField
    @Expose
    @SerializedName("isActive")
    var isActive = true

    @Expose
    @SerializedName("message")
    var message = ""

    @Expose
    @SerializedName("downtimeMessage")
    var downtimeMessage = CountryStrings()
}
