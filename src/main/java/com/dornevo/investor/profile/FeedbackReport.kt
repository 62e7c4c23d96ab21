/*
 * Feedback record mapped to Firestore through @PropertyName accessors; createDate holds a
 * FieldValue, such as a server-timestamp sentinel, rather than a date, while os and version carry
 * fixed defaults.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.FieldValue

class FeedbackReport {

    @get:PropertyName("email")
    @set:PropertyName("email")
    var email: String? = null

    @get:PropertyName("countryCode")
    @set:PropertyName("countryCode")
    var countryCode: String? = null

    @get:PropertyName("feedback")
    @set:PropertyName("feedback")
    var feedback: String? = null

    @get:PropertyName("createDate")
    @set:PropertyName("createDate")
    var createDate: FieldValue? = null

    var os: String = "Android"

    var version: String = "2.157"

}
