package com.dornevo.investor.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import java.nio.file.Paths

/**
 * Not a test: the README's start command. It plays the Android host's part and no more: starts the
 * stand-in backend on 8089 (the port the Firestore stand-in's config names), opens the app's launcher
 * Activity, lets it run, prints the visible texts of its views, and follows each Activity it starts.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun run() {
        val server = BackendServer.start(8089, Paths.get("stubs/server/data"))
        try {
            val app = RuntimeEnvironment.getApplication()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            val opened = mutableSetOf<String>()
            while (intent != null && opened.add(intent.component!!.className)) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                // The startup checks and network calls run on io threads and post back to the main looper.
                val until = System.currentTimeMillis() + 3_000
                while (System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                println("== ${type.simpleName}")
                texts(activity.window.decorView).forEach { println("   $it") }
                intent = shadowOf(activity).nextStartedActivity
            }
        } finally {
            server.stop()
        }
    }
}
