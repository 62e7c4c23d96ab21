/*
 * Response that parses a "data" array into Category entries; only id and name are publicly
 * readable, and the other fields are private.
 */
package com.dornevo.investor.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The category list response. */
class CategoryListResponse: BaseResponse() {
    @SerializedName("data") @Expose var data: List<Category> = emptyList()

    /**
     * Each array element maps onto this class by key, and any key that is absent leaves its field
     * null.
     */
    class Category {
        @SerializedName("id") @Expose var id: String? = null
        @SerializedName("countryId") @Expose private var countryId: String? = null
        @SerializedName("code") @Expose private var code: String? = null
        @SerializedName("name") @Expose var name: String? = null
        @SerializedName("description") @Expose private var description: String? = null
        @SerializedName("forPublic") @Expose private var forPublic: Boolean? = null
    }
}
