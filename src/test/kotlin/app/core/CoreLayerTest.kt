/*
 * Checks the app core that BaseApplication builds, against a stub backend server that each test
 * starts on a fresh port and stops afterward. The login tests call the login proxy directly and
 * read the one-time code from the stub. The refresh test moves the stub's clock forward, then
 * sends a call through the core's network proxy. The storage test reopens a second store on the
 * same application. The analytics test waits until an event appears in the Firebase instance.
 */
package app.core

import app.analytics.AnalyticsEvent
import app.network.client.Step
import app.prefs.PrefsStoreImpl
import com.dornevo.network.manager.IApiService
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stub.backend.BackendServer
import java.nio.file.Paths

/**
 * Runs under Robolectric with CoreTestApplication, so `app.services` is the core exactly as the
 * application creates it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApplication::class)
class CoreLayerTest {
    private lateinit var server: BackendServer
    private lateinit var app: CoreTestApplication
    private lateinit var api: IApiService

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and `baseUrl()` reads the chosen one back. The
        // stub serves the member data under stubs/server/data.
        server = BackendServer.start(0, Paths.get("stubs/server/data"))
        app = RuntimeEnvironment.getApplication() as CoreTestApplication
        // The API is built against the stub's URL through the network proxy. The refresh test can
        // then send a raw call through the proxy's own client.
        api = app.services.networkProxy.createService(server.baseUrl(), "test-key", IApiService::class.java, true)
    }

    /**
     * Stopping the server after each test leaves the next test free to start its own.
     */
    @After
    fun tearDown() = server.stop()

    @Test
    fun logInWithThePasswordThenClearTheSession() {
        val result = app.services.loginProxy.login("ana.lim@example.com", "Secret123!", "SG").blockingGet()
        assertEquals(Step.STEP_DASHBOARD, result.loginNextStep)
        assertTrue(app.services.loginProxy.getAccessToken().isNotEmpty())

        // `clear()` is a Completable, so `blockingAwait` waits for it to finish. After that the
        // access token reads as an empty string, not null.
        app.services.clear().blockingAwait()
        assertEquals("", app.services.loginProxy.getAccessToken())
    }

    @Test
    fun aWrongPasswordIsRefused() {
        // `test().await()` waits for the Single to terminate. `errors().single()` fails unless
        // there is exactly one error.
        val error = app.services.loginProxy.login("ana.lim@example.com", "wrong", "SG").test().await().errors().single()
        assertEquals(400, (error as HttpException).code())
        assertTrue(error.response()!!.errorBody()!!.string().contains("Bad credentials"))
    }

    @Test
    fun twoFactorStepThenVerifiedCode() {
        // This member's login stops at the 2FA step. The result carries `tokenA`, which both
        // verify calls must send back.
        val login = app.services.loginProxy.login("budi.santoso@example.com", "Rahasia123!", "ID").blockingGet()
        assertEquals(Step.STEP_2FA, login.loginNextStep)
        // Reads the code the stub issued to the member's phone, so the test can send it the way a
        // user would.
        val code = server.backend.lastCode("+6281234567890")
        // Uses "000000" unless that is the real code, and "111111" otherwise, so this attempt is
        // always wrong.
        val wrong = app.services.loginProxy.verifyTwoFactor("budi.santoso@example.com", "000000".takeIf { it != code } ?: "111111", login.tokenA!!, "ID")
        assertTrue(wrong.test().await().errors().single() is HttpException)
        val session = app.services.loginProxy.verifyTwoFactor("budi.santoso@example.com", code, login.tokenA!!, "ID").blockingGet()
        assertEquals(Step.STEP_DASHBOARD, session.loginNextStep)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallReplayed() {
        app.services.loginProxy.login("ana.lim@example.com", "Secret123!", "SG").blockingGet()
        val before = app.services.loginProxy.getAccessToken()
        // Moves the stub's clock forward 3600 seconds, so the token issued at login is stale by
        // the stub's measure.
        server.backend.advanceClock(3600)

        val call = api.confirmPhoneNumber(mapOf("mobile_phone_number" to "+6598765432", "otp_channel" to "sms"))
        // Any refresh and replay happen inside `applySchedulers`. The test sees only a successful
        // reply and an access token that differs from the one before.
        val reply = app.services.networkProxy.applySchedulers(call).blockingGet()

        assertTrue(reply.isSuccess)
        assertTrue(reply.data?.key!!.isNotEmpty())
        assertNotEquals(before, app.services.loginProxy.getAccessToken())
    }

    @Test
    fun storedValuesSurviveANewStore() {
        val store = app.services.storageProxy
        store.putString("country_id", "SG")
        store.putInt("portfolio_count", 3)
        store.put("login_info", mapOf("email" to "ana.lim@example.com"))

        // A second store on the same application shows the values were persisted, not just held in
        // memory.
        val reopened = PrefsStoreImpl.create(app, Gson(), app.createAnalyticsConfig())
        // The `null as String?` default selects the String-typed load.
        assertEquals("SG", reopened.load("country_id", null as String?))
        assertEquals(3, reopened.load("portfolio_count", 0))
        assertEquals("ana.lim@example.com", reopened.load("login_info", Map::class.java)!!["email"])
        assertTrue(reopened.contains("country_id"))
        reopened.remove("country_id")
        // Reading through the first store after removing through the reopened one shows both share
        // the same backing. A removed String key reads as "" here.
        assertEquals("", store.load("country_id", null as String?))
    }

    @Test
    fun anEventReachesTheProviders() {
        val event = object : AnalyticsEvent {
            override val category = "login"
            override val action = "success"
        }
        // The event's category and action are expected to reach Firebase joined as
        // "login_success".
        app.services.analyticsProxy.logEvent(event, null)
        val firebase = FirebaseAnalytics.getInstance(app)
        val deadline = System.currentTimeMillis() + 5000
        // Delivery to the providers is asynchronous, so the test polls every 20 ms for up to 5
        // seconds before asserting.
        while ("login_success" !in firebase.loggedEvents() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(firebase.loggedEvents().contains("login_success"))
    }
}
