/*
 * Lists due categories, each given a lowercase label that is only a constructor argument and is
 * not kept as a property.
 */
package com.dornevo.investor.model

enum class DueType(value: String) {
    TYPE_LATE("late"),
    TYPE_CURRENT("current"),
    TYPE_LAST("last"),
    TYPE_FIRST("first"),
    TYPE_DEFAULT("default"),
}
