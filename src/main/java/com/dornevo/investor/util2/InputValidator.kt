package com.dornevo.investor.util2

import android.util.Patterns
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The checks the sign-up and onboarding forms run on what the user typed: filled fields, email,
 * the three sign-up password rules, ID and tax numbers per country, and pass expiry dates
 * (yyyy-MM-dd, as the date pickers write them).
 */
object InputValidator {

    /** A field counts as filled once it has a character other than white space. */
    fun isValid(text: String?): Boolean = !text.isNullOrBlank()

    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    /** Same rule as isValid; the address and ID forms name it so. */
    fun validateField(text: String?): Boolean = isValid(text)

    /** Same rule as isValid; the citizenship form names it so. */
    fun isValidInput(text: String?): Boolean = isValid(text)

    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Sign-up password rule one: at least 8 characters. */
    fun isRuleOneMet(password: String?): Boolean = (password?.length ?: 0) >= 8

    /** Sign-up password rule two: both an upper-case and a lower-case letter. */
    fun isRuleTwoMet(password: String?): Boolean =
        password != null && password.any { it.isUpperCase() } && password.any { it.isLowerCase() }

    /** Sign-up password rule three: at least one digit. */
    fun isRuleThreeMet(password: String?): Boolean = password?.any { it.isDigit() } == true

    /** An Indonesian KTP number (NIK): 16 digits. */
    fun isValidKtp(ktp: String?): Boolean = ktp != null && KTP.matches(ktp)

    /** An Indonesian tax number (NPWP), digits only: 15, or 16 for the NIK-based form. */
    fun isValidNumber(taxNumber: String?): Boolean = taxNumber != null && NPWP.matches(taxNumber)

    /**
     * The identity number of a citizen of countryCode: a Singapore NRIC / FIN (letter, 7 digits,
     * check letter), a Malaysian MyKad number (12 digits, dashes allowed) or an Indonesian KTP.
     * For any other country (the form passes "" for a foreign citizenship) any filled text passes.
     */
    fun isValidIdNumber(idNumber: String?, countryCode: String): Boolean {
        if (idNumber.isNullOrBlank()) return false
        return when (countryCode.uppercase(Locale.ROOT)) {
            "SG" -> isValidNric(idNumber.uppercase(Locale.ROOT))
            "MY" -> MYKAD.matches(idNumber)
            "ID" -> isValidKtp(idNumber)
            else -> true
        }
    }

    /**
     * Whether a pass expiring on date is still usable: with checkMinValidity it must stay valid
     * for at least MIN_VALIDITY_MONTHS more months, else it must only not have expired (today
     * counts as valid). Text that is not a yyyy-MM-dd date fails.
     */
    fun isDateValid(date: String?, checkMinValidity: Boolean = true): Boolean {
        val expiry = parse(date) ?: return false
        val limit = today()
        if (checkMinValidity) limit.add(Calendar.MONTH, MIN_VALIDITY_MONTHS)
        return !expiry.before(limit)
    }

    /** Same rule as isDateValid; the citizenship form names it so. */
    fun isNotExpired(date: String?, checkMinValidity: Boolean = true): Boolean =
        isDateValid(date, checkMinValidity)

    /** A pass expiry the citizenship form accepts: valid for the minimum months to come. */
    fun isValidPassExpiry(date: String?): Boolean = isDateValid(date, true)

    private const val MIN_VALIDITY_MONTHS = 6

    private val KTP = Regex("\\d{16}")
    private val NPWP = Regex("\\d{15,16}")
    private val MYKAD = Regex("\\d{6}-?\\d{2}-?\\d{4}")
    private val NRIC = Regex("[STFGM]\\d{7}[A-Z]")

    // NRIC / FIN check letter: digits weighted 2,7,6,5,4,3,2, plus 4 for T and G; the remainder
    // of 11 picks the letter. M-series FINs are checked by form only.
    private fun isValidNric(id: String): Boolean {
        if (!NRIC.matches(id)) return false
        val prefix = id[0]
        if (prefix == 'M') return true
        val weights = intArrayOf(2, 7, 6, 5, 4, 3, 2)
        var sum = if (prefix == 'T' || prefix == 'G') 4 else 0
        for (i in 0 until 7) sum += (id[i + 1] - '0') * weights[i]
        val letters = if (prefix == 'S' || prefix == 'T') "JZIHGFEDCBA" else "XWUTRQPNMLK"
        return id[8] == letters[sum % 11]
    }

    private fun parse(date: String?): Calendar? {
        if (date.isNullOrBlank()) return null
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
        return try {
            Calendar.getInstance().apply { time = format.parse(date)!! }
        } catch (e: ParseException) {
            null
        }
    }

    private fun today(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
