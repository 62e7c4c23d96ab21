/*
 * Checks the currency and date formatters against fixed expected strings under Robolectric. The
 * JVM default time zone is forced to UTC before each test and put back afterwards, so the date
 * output does not depend on the machine's zone.
 */
package com.dornevo.investor.util

import com.dornevo.investor.model.CurrencyType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class FormatUtilsKtTest {
    /**
     * Read when the instance is built, before useUtc runs, so it holds the zone to restore in
     * restoreZone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun useUtc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun moneyIsWrittenInEachCountrysCurrency() {
        assertEquals("S$1,500.50", formatCurrencyValue(1500.5, CurrencyType.TYPE_SINGAPORE))
        assertEquals("RM1,500.50", formatCurrencyValue(1500.5, CurrencyType.TYPE_MALAYSIA))
        assertEquals("Rp1.500,50", formatCurrencyValue(1500.5, CurrencyType.TYPE_INDONESIA))
        // With omitRoundingNumberDecimal a whole amount drops its decimals: 1500.0 gives
        // "S$1,500", not "S$1,500.00".
        assertEquals("S$1,500", formatCurrencyValue(1500.0, CurrencyType.TYPE_SINGAPORE, omitRoundingNumberDecimal = true))
        assertEquals("--.-", formatCurrencyValue(null, CurrencyType.TYPE_SINGAPORE))
    }

    @Test
    fun largeAmountsTakeTheCountrysScaleSuffix() {
        assertEquals("S$2.50K", formatScaledAmount(2500.0, CurrencyType.TYPE_SINGAPORE))
        // The scale and the separators follow the currency: 2,500,000 rupiah gives "2,50JT", with
        // a decimal comma, while 2,500 Singapore dollars gives "2.50K".
        assertEquals("Rp2,50JT", formatScaledAmount(2_500_000.0, CurrencyType.TYPE_INDONESIA))
    }

    @Test
    fun apiDatesAreReadAndShown() {
        val date = "2024-03-05".apiDateToDate()
        assertEquals("05/03/2024", date.toNormalFormat())
        assertEquals("05 Mar 2024", date.toPortfolioFormat())
        assertEquals("2024-03-05T00:00:00", date.toApiDateTimeString())
    }
}
