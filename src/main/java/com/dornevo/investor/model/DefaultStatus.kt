/*
 * Maps a loan's default-status label string to an enum value.
 */
package com.dornevo.investor.model

enum class  DefaultStatus(val label: String) {
    STATUS_NONE("STATUS_NONE"),
    STATUS_DEFAULT_IN_RECOVERY("SET-DEFAULT-IN-RECOVERY"),
    STATUS_DEFAULT_NON_RECOVERABLE("SET-DEFAULT-NON-RECOVERABLE");

    companion object {
        @JvmStatic
        fun fromLabel(source: String?): DefaultStatus {
            for (value in DefaultStatus.values()) {
                if (source == value.label) {
                    return value
                }
            }
            return STATUS_NONE
        }
    }
}
