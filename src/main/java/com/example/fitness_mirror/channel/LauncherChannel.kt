/*
 * Lets Flutter launch other installed apps over the launcher channel, either a fixed settings
 * package or one named by the caller. It replies 0 after a launch and error code -1 for an unknown
 * method or a missing name.
 */
package com.example.fitness_mirror.channel

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LauncherChannel(messenger: BinaryMessenger) {
    private val channel = MethodChannel(messenger, "launcher")

    fun startListener(context: Context) {
        channel.setMethodCallHandler { call: MethodCall, res: MethodChannel.Result ->
            when (call.method) {
                "openSystemSetting" -> {
                    // The intent is the package manager's launch entry for a fixed package, and 0
                    // is returned once startActivity returns.
                    context.startActivity(context.packageManager.getLaunchIntentForPackage("com.seewo.tsettings"))
                    res.success(0)
                }
                "openAppByPackage" -> {
                    // A missing or null packageName skips the launch and falls through to the
                    // error reply.
                    call.argument<String>("packageName")?.let {
                        context.startActivity(context.packageManager.getLaunchIntentForPackage(it))
                        res.success(0)
                    } ?: res.error("-1", "packageName is null", null)
                }
                else -> res.error("-1", "${call.method} method not find", null)
            }
        }
    }
}
