/*
 * Hosts the Flutter UI and attaches native method channels to its engine: a launcher channel
 * always, and a Play update channel for flavors outside an excluded pair, which then gets the
 * activity's result and destroy callbacks.
 */
package com.example.fitness_mirror

import android.content.Intent
import com.example.fitness_mirror.channel.GooglePlayChannel
import com.example.fitness_mirror.channel.LauncherChannel
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {

    private var googlePlayChannel: GooglePlayChannel? = null

    override fun onRestart() {
        super.onRestart()
        // Tell the Flutter side the app is resumed again when the activity comes back.
        flutterEngine!!.lifecycleChannel.appIsResumed()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        LauncherChannel(messenger).startListener(this@MainActivity)
        // For the two excluded flavors googlePlayChannel stays null, so the null-safe calls below
        // do nothing.
        if (BuildConfig.FLAVOR != "mirror" && BuildConfig.FLAVOR != "qisense") {
            GooglePlayChannel(this@MainActivity, messenger).also {
                it.startListener(this@MainActivity)
                googlePlayChannel = it
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        googlePlayChannel?.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Lets the update channel handle the result of the update flow it started.
        googlePlayChannel?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
