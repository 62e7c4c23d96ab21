/*
 * Gson response model carrying an id, name and url, whose success is judged by the id alone.
 */
package com.dornevo.investor.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LinkedItemResponse : BaseResponse() {
    @SerializedName("id")
    @Expose
    val id: Long? = null

    @SerializedName("name")
    @Expose
    val name: String? = null

    @SerializedName("url")
    @Expose
    private val url: String? = null

    /**
     * A missing id, an id of 0 or a negative id all count as failure.
     */
    override fun isSuccess(): Boolean =
        id != null && id > 0
}
