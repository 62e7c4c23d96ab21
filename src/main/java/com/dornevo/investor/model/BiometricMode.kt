/*
 * Lists the biometric login states, each constant given an integer code.
 */
package com.dornevo.investor.model

enum class BiometricMode(value: Int) {
    TYPE_NORMAL(0),
    TYPE_BIOMETRIC_NEW(1),
    TYPE_BIOMETRIC_ENABLED(2),
    TYPE_BIOMETRIC_DISABLED(3)
}
