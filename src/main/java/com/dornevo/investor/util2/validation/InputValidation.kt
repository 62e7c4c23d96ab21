package com.dornevo.investor.util2.validation

import com.dornevo.investor.util2.InputValidator

/**
 * The form fields' filled check as an extension on the typed text, for the screens that call it so;
 * the rules are InputValidator's.
 */
fun String?.isValid(): Boolean = InputValidator.isValid(this)
