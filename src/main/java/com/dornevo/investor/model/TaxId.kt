/*
 * Gson model of one tax identification entry, whose code chooses the label resource shown for it.
 */
package com.dornevo.investor.model

import com.dornevo.dornevo.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Locale

class TaxId {

    @SerializedName("id")
    @Expose
    var taxId: String? = null

    @SerializedName("country_code")
    @Expose
    var countryCode: String? = null

    @SerializedName("code")
    @Expose
    var code: String? = null

    @SerializedName("sinarmas_code")
    @Expose
    var sinarmasCode: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    val labelResId: Int
        get() {
           // The code is upper-cased first, so "npwp_pasangan" gives the spouse label; a null code
           // or any other code gives the self label.
           return when(code?.toUpperCase(Locale.getDefault())) {
               "NPWP_PASANGAN" -> R.string.lbl_npwp_spouse
               "NPWP_ORANG_TUA" -> R.string.lbl_npwp_parent
               else -> R.string.lbl_npwp_self
           }
        }
}
