/*
 * Holds six option lists of SACommonItem label/value pairs read from one Firestore document,
 * mapping hyphenated document field names onto Kotlin properties. Firestore creates the object
 * through the no-argument constructor and then sets each list that the document contains through
 * the annotated setters.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import java.util.ArrayList

data class SAValueLists(
    @get:PropertyName(value = "amounts")
    @set:PropertyName(value = "amounts")
    var amountsList: List<SACommonItem>,
    @get:PropertyName(value = "employment-periods")
    @set:PropertyName(value = "employment-periods")
    var employmentPeriodsList: List<SACommonItem>,
    @get:PropertyName(value = "job-categories")
    @set:PropertyName(value = "job-categories")
    var jobCategoriesList: List<SACommonItem>,
    @get:PropertyName(value = "job-levels")
    @set:PropertyName(value = "job-levels")
    var jobLevelsList: List<SACommonItem>,
    @get:PropertyName(value = "housewife-source-of-wealth")
    @set:PropertyName(value = "housewife-source-of-wealth")
    var housewifeSourceOfWealth: List<SACommonItem>,
    @get:PropertyName(value = "student-source-of-wealth")
    @set:PropertyName(value = "student-source-of-wealth")
    var studentSourceOfWealth: List<SACommonItem>
) {
    // Do not delete, it used by Firebase as a default constructor.
    constructor() : this(ArrayList(),
        ArrayList(),
        ArrayList(),
        ArrayList(),
        ArrayList(),
        ArrayList())

    /**
     * Replaces the generated data-class text with an "SAValues" prefix, and each item prints
     * through SACommonItem.toString. For example, an amountsList with one item gives
     * "SAValues(amountsList=[SACommon(label=a, value=b)], employmentPeriodsList=[], ...".
     */
    override fun toString() = "SAValues(" +
        "amountsList=$amountsList" +
        ", employmentPeriodsList=$employmentPeriodsList" +
        ", jobCategoriesList=$jobCategoriesList" +
        ", jobLevelsList=$jobLevelsList" +
        ", housewifeSourceOfWealth=$housewifeSourceOfWealth" +
        ", studentSourceOfWealth=$studentSourceOfWealth" +
        ")"
}
