/*
 * Opens every activity declared in the app's manifest, after a member has really signed in, and
 * collects each one that throws while being built. Sign-in runs through LoginActivity's view
 * model, and the main looper is polled until the view model reports a login. Each declared class
 * is then built with an intent from intentFor and set up, and the main looper is drained. Any
 * Throwable becomes one line of the failure list. Screens that read required extras get them from
 * intentFor; the open loan comes from the server's seed file.
 */
package com.dornevo.investor.nui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.Loan
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.nui.crowdfunding.hall.loanList.intro.LoanIntroActivity
import com.dornevo.investor.nui.crowdfunding.invest.InvestActivity
import com.dornevo.investor.nui.funds.transferIntro.transferInstruction.TransferInstructionActivity
import com.dornevo.investor.nui.launch.login.LoginActivity
import com.dornevo.investor.start.HallDriver.delivered
import com.dornevo.investor.start.StandInBackend
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EveryScreenTest {
    @get:Rule val standIn = StandInBackend()

    @Test
    fun everyDeclaredActivityOpensForASignedInMember() {
        val app = RuntimeEnvironment.getApplication() as FSApplication
        // Set before LoginActivity is built, so the screen and the sign-in read Singapore as the
        // country.
        app.getSettings().setCountryType(CurrencyType.TYPE_SINGAPORE)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.viewModel.signIn("ana.lim@example.com", "Secret123!", true)
        val deadline = System.currentTimeMillis() + 10_000
        // Sign-in finishes through main-looper work, so the loop drains the looper and sleeps. It
        // gives up after 10 seconds, and the assertion below turns a timeout into a clear failure.
        while (!login.viewModel.isLoggedIn && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("not signed in", login.viewModel.isLoggedIn)

        // Names come from the manifest, so an activity added there is covered here without being
        // listed.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.map { it.name }
        // mapNotNull keeps only the failures: a screen that opens yields null and drops out.
        val failures = declared.mapNotNull { name ->
            try {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(name) as Class<out Activity>
                // setup() runs the activity through create, start and resume. Idling afterwards
                // also runs what the screen posted, so a crash in posted work counts against this
                // screen.
                Robolectric.buildActivity(type, delivered(intentFor(app, type))).setup()
                shadowOf(Looper.getMainLooper()).idle()
                null
            } catch (e: Throwable) {
                "$name: $e @ ${e.stackTrace.firstOrNull { it.className.startsWith("com.dornevo") }}"
            }
        }
        // Comparing with an empty list prints every failure at once, instead of stopping at the
        // first broken screen.
        assertEquals(emptyList<String>(), failures)
    }

    /** The intent each screen's Navigator route builds, with the extras the screen reads. */
    private fun intentFor(context: Context, type: Class<out Activity>): Intent = when (type) {
        // InvestActivity needs a whole Loan object and the calculate flag; the others in this list
        // use the screens' own createIntent builders.
        InvestActivity::class.java -> Intent(context, type).putExtra("EXTRA_LOAN", openLoan()).putExtra("EXTRA_CALCULATE", false)
        LoanIntroActivity::class.java -> LoanIntroActivity.createIntent(context, LoanType.TYPE_TERM_LOAN, false)
        TransferInstructionActivity::class.java -> TransferInstructionActivity.createIntent(context, R.layout.fragment_bca_atm)
        else -> Intent(context, type)
    }

    /** A loan open for funding in the stand-in server's seed, as the loan list hands it on. */
    private fun openLoan(): Loan {
        // The path is relative, so it resolves against the working directory the tests run in.
        val seed = Gson().fromJson(File("stubs/server/data/loans.json").readText(), JsonObject::class.java)
        // Takes the second entry of the seed's loans array (index 1), not the first.
        return Gson().fromJson(seed.getAsJsonArray("loans")[1], Loan::class.java)
    }
}
