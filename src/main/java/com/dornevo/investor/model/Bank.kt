/*
 * Gson model of a bank holding its id and name, both null when the JSON leaves them out.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Bank {

    @Expose
    @SerializedName("id")
    val id: String? = null
    @Expose
    @SerializedName("name")
    val name: String? = null
}
