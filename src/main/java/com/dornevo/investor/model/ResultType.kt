/*
 * Names the two result outcomes, each labeled with display text.
 */
package com.dornevo.investor.model

enum class ResultType(val value: String) {
    TYPE_SUCCESS("Success"),
    TYPE_ERROR("Error")
}
