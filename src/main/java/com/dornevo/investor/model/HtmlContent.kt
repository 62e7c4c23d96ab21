/*
 * Gson model holding one string read from the JSON "content" key.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HtmlContent {
    @Expose
    @SerializedName("content")
    var htmlString: String? = null
}
