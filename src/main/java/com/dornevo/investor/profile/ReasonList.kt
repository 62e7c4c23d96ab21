/*
 * Firestore model that maps the "reasons" field to a nullable list of strings.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName

class ReasonList {
    @field:PropertyName("reasons")
    var reasons: List<String>? = null
}
