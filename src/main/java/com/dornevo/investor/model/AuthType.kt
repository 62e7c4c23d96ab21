/*
 * Lists three authentication modes; each constant passes an integer that the constructor does not
 * store.
 */
package com.dornevo.investor.model

enum class AuthType(value: Int) {
    TYPE_NONE(0),
    TYPE_NORMAL(1),
    TYPE_BIOMETRIC(2)
}
