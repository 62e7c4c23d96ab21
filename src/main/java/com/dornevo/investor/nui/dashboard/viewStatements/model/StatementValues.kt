/*
 * Gson response model: the JSON "value" string array maps to values, which stays null when the
 * field is absent.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.model

import app.auth.model.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatementValues: BaseResponse() {
  @SerializedName("value")
  @Expose
  var values: List<String>? = null

}
