package com.dornevo.investor.start

import com.google.firebase.firestore.FirebaseFirestore
import org.junit.rules.ExternalResource

/**
 * An operator's change to the Firestore stand-in's `config` documents for one test, made before
 * the launcher opens and undone after the test: the stand-in's store lives as long as the test JVM.
 */
class ConfigChange : ExternalResource() {
    private val saved = mutableMapOf<String, Map<String, Any?>>()

    @Suppress("UNCHECKED_CAST")
    private fun documents() = (FirebaseFirestore::class.java.getDeclaredField("store").apply { isAccessible = true }
        .get(FirebaseFirestore.getInstance()) as Map<String, MutableMap<String, MutableMap<String, Any?>>>).getValue("config")

    /** Sets [fields] of the config document [id]; a map value replaces the field's map whole. */
    fun set(id: String, vararg fields: Pair<String, Any?>) {
        val document = documents().getValue(id)
        saved.getOrPut(id) { LinkedHashMap(document) }
        document.putAll(fields)
    }

    override fun after() = saved.forEach { (id, fields) -> documents()[id] = LinkedHashMap(fields) }
}
