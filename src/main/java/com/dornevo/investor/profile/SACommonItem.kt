package com.dornevo.investor.profile

data class SACommonItem(
    var label: String,
    var value: String
) {
    // Do not delete, it used by Firebase as a default constructor.
    constructor() : this("", "")

    /**
     * Logs show the name SACommon rather than SACommonItem.
     */
    override fun toString() = "SACommon(label=$label, value=$value)"
}
