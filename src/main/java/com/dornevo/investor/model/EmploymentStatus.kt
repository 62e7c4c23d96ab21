package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An employment status from the master data (api/v2/master_data/employment_statuses). order is
 * what the wealth screens branch on (employed, self-employed, student, ...); name fills the picker.
 */
class EmploymentStatus {

    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("order")
    var order: Int = 0
}
