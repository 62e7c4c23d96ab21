/*
 * Returns the first non-blank country among the SIM, the network operator and the default locale,
 * else the fallback given to create, always upper-cased. Each detect call reads these sources
 * afresh.
 */
package app.geo.country.detector

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Tells the device's country: the SIM's, else the network's, else the locale's, else the fallback.
 */
class CountryDetector private constructor(private val fallbackCode: String) {

    class Country(val code: String)

    fun detect(context: Context): Country {
        /**
         * A missing or differently typed service gives null, which makes the first two candidates
         * null and leaves only the locale and the fallback.
         */
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val code = listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrBlank() } ?: fallbackCode
        /**
         * Locale.US keeps case mapping the same whatever the device language, so a SIM value sg
         * and a fallback sg both come out as SG.
         */
        return Country(code.uppercase(Locale.US))
    }

    companion object {
        fun create(fallbackCode: String) = CountryDetector(fallbackCode)
    }
}
