/*
 * A month label with a visibility value, compared by value.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.model2

class MonthItem(val name: String = "", var visibility: Int = -1) {

    /**
     * visibility is mutable and part of equals and hashCode, so changing it while the item sits in
     * a hash-based collection breaks lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MonthItem) {
            return this.name == other.name &&
                    this.visibility == other.visibility
        }
        return false
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + visibility
        return result
    }

    override fun toString(): String {
        return "MonthItem(name=$name, isVisible=$visibility)"
    }
}
