/*
 * Tests InputValidator's checks on emails, sign-up password rules, national ID numbers by country
 * code and pass expiry dates, each with inputs it should accept and reject. The expiry cases build
 * their dates from the current clock, so they hold on whatever day they run.
 */
package com.dornevo.investor.util2

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class InputValidatorTest {

    @Test
    fun emailNeedsAUserAndADomain() {
        assertTrue(InputValidator.isValidEmail("ana.lim@example.com"))
        assertFalse(InputValidator.isValidEmail("ana.lim@"))
        assertFalse(InputValidator.isValidEmail("ana.lim example.com"))
    }

    @Test
    fun signUpPasswordRules() {
        assertTrue(InputValidator.isRuleOneMet("Secret12"))
        // The passing and failing inputs differ in length: 8 characters against 6.
        assertFalse(InputValidator.isRuleOneMet("Secr3t"))
        assertTrue(InputValidator.isRuleTwoMet("Secret123!"))
        // These two inputs differ only in the capital S.
        assertFalse(InputValidator.isRuleTwoMet("secret123!"))
        assertTrue(InputValidator.isRuleThreeMet("Secret123!"))
        // The failing input has neither digits nor symbols.
        assertFalse(InputValidator.isRuleThreeMet("SecretSecret"))
    }

    @Test
    fun idNumbersPerCountry() {
        assertTrue(InputValidator.isValidIdNumber("S1234567D", "SG"))
        assertFalse(InputValidator.isValidIdNumber("S1234567A", "SG")) // wrong check letter
        assertTrue(InputValidator.isValidIdNumber("900101-14-5678", "MY"))
        // This differs from the accepted form in two ways: it has no dashes, and it has 11 digits
        // instead of 12.
        assertFalse(InputValidator.isValidIdNumber("90010114567", "MY"))
        assertTrue(InputValidator.isValidKtp("3171234567890001"))
        // 16 digits pass and 15 fail.
        assertFalse(InputValidator.isValidKtp("317123456789000"))
        assertTrue(InputValidator.isValidNumber("012345678901234"))
        // 15 digits pass and 11 fail.
        assertFalse(InputValidator.isValidNumber("01234567890"))
    }

    @Test
    fun aPassMustStayValidForSomeMonths() {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Formats the date that lies the given number of months from today as yyyy-MM-dd.
        // Locale.US keeps the digits ASCII.
        fun inMonths(months: Int) = format.format(Calendar.getInstance().apply { add(Calendar.MONTH, months) }.time)

        assertTrue(InputValidator.isValidPassExpiry(inMonths(12)))
        // Two months ahead is too short for a pass but still counts as not expired, while twelve
        // months passes. The required span therefore lies somewhere above two months and at most
        // twelve.
        assertFalse(InputValidator.isValidPassExpiry(inMonths(2)))
        assertTrue(InputValidator.isNotExpired(inMonths(2), false))
        assertFalse(InputValidator.isNotExpired(inMonths(-1), false))
    }
}
