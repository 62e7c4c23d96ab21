package com.dornevo.investor.util2.validation

import com.dornevo.investor.util2.InputValidator

/**
 * The form fields' checks as extensions on the typed text, for the screens that call them so;
 * the rules are InputValidator's.
 */
fun String?.isValid(): Boolean = InputValidator.isValid(this)

fun String?.isValidInput(): Boolean = InputValidator.isValidInput(this)
