/*
 * Immutable pairing of an optional text with a boolean flag, defaulting to null and false.
 */
package com.dornevo.investor.model

class TextFlag(val text: String? = null, val flag: Boolean = false)
