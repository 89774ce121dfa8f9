/*
 * Runs MainActivity once under Robolectric so a person can play Dart and the store from the
 * command line. It prints each reply and, at the end, everything the app sent to Dart.
 */
package com.example.fitness_mirror

import com.google.android.play.core.appupdate.AppUpdateManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: launches MainActivity, then plays Dart with -Dcalls and the store with -Doffer. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // -Doffer must be a whole number, or toLong throws.
        AppUpdateManager.offeredVersionCode = System.getProperty("offer", "0").toLong()
        val messenger = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .flutterEngine!!.dartExecutor.binaryMessenger
        // Calls are split on ';' and words on spaces. An entry with fewer than two words, such as
        // the empty default, is skipped.
        for (call in System.getProperty("calls", "").split(";").map { it.trim().split(Regex(" +")) }.filter { it.size > 1 }) {
            // Each further word must be key=value, or the destructuring throws. Values that parse
            // as Int are sent as Int, so brightness=120 arrives as 120.
            val arguments = call.drop(2).map { it.split("=", limit = 2) }
                .associate { (key, value) -> key to (value.toIntOrNull() ?: value) }
            println("${call.joinToString(" ")} -> ${messenger.send(call[0], call[1], arguments)}")
        }
        println("sent to Dart: ${messenger.sent}")
    }
}
