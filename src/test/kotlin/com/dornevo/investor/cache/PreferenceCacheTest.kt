/*
 * Checks PreferenceCache over the app core's storage proxy. `clearSession` drops the account
 * number, login country and refresh token but keeps the saved login info, while `clearStore`
 * removes everything.
 */
package com.dornevo.investor.cache

import app.core.CoreTestApplication
import com.dornevo.investor.model.LoginInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApplication::class)
class PreferenceCacheTest {
    private lateinit var cache: PreferenceCache

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as CoreTestApplication
        // The cache wraps the same storage proxy that the rest of the core uses.
        cache = PreferenceCache(app.services.storageProxy)
    }

    @Test
    fun keepsTheSessionUntilItIsCleared() {
        cache.saveLoginInfo("SG", LoginInfo(email = "ana.lim@example.com"))
        // The account number is stored as the Long 42 and read back as the string "42".
        cache.saveLoginCountry(42L, "SG")
        cache.saveRefreshToken("encrypted-token")

        assertEquals("42", cache.getAccountNumber())
        assertEquals("SG", cache.getCountryCode("MY"))
        assertEquals("encrypted-token", cache.getRefreshToken())

        cache.clearSession()

        assertNull(cache.getAccountNumber())
        // With the login country cleared, `getCountryCode` falls back to the default it was given.
        assertEquals("MY", cache.getCountryCode("MY"))
        assertEquals("", cache.getRefreshToken())
        // The saved login info is not part of the session
        assertEquals("ana.lim@example.com", cache.getLoginInfo("SG")?.email)
    }

    @Test
    fun clearingTheStoreForgetsEverything() {
        cache.saveLoginInfo("SG", LoginInfo())
        cache.saveCountryId("SG")

        // Unlike `clearSession`, this also removes the login info. The country id then reads as ""
        // rather than null.
        cache.clearStore()

        assertNull(cache.getLoginInfo("SG"))
        assertEquals("", cache.getCountryId())
    }
}
