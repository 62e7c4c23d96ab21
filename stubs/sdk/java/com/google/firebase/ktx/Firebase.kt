// Stand-in for Firebase Common KTX's entry object (Firebase is not served from Maven Central);
// the product modules hang their accessors on it (see firestore/ktx).
package com.google.firebase.ktx

object Firebase
