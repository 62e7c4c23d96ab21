/*
 * A Gson response body whose data list stays null when the JSON has no "data" field.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.model2

import app.auth.model.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatementResponse : BaseResponse() {
    @SerializedName("data")
    @Expose
    var data: List<DataItem>? = null
}
