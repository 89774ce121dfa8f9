/*
 * Connects Google Play in-app updates to Flutter over the googlePlay method channel. Flutter calls
 * googlePlayAutoUpdate to query the update state and hears back downloadSuccess, downloading or
 * unDownload, the last also starting a flexible update flow. That flow's result comes through
 * onActivityResult, which registers an install listener that sends downloadSuccess once the
 * download finishes. Flutter then calls installUpdate, and onDestroy unregisters the listener.
 */
package com.example.fitness_mirror.channel

import android.app.Activity
import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GooglePlayChannel(activity: Activity, messenger: BinaryMessenger) {
    private val channel = MethodChannel(messenger, "googlePlay")
    private val appUpdateManager: AppUpdateManager
    private val installListener: InstallStateUpdatedListener

    companion object {
        /**
         * Ties the flexible update flow to the result checked in onActivityResult.
         */
        private const val MY_REQUEST_CODE = 1001
    }

    init {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        // Only the DOWNLOADED status is reported, and other install states pass silently.
        installListener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> channel.invokeMethod("downloadSuccess", null)
            }
        }
    }

    fun startListener(activity: Activity) {
        channel.setMethodCallHandler { call: MethodCall, res: MethodChannel.Result ->
            when (call.method) {
                "installUpdate" -> { appUpdateManager.completeUpdate(); res.success(null) }
                "googlePlayAutoUpdate" -> {
                    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                        when {
                            appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                                channel.invokeMethod("downloadSuccess", null)
                            }
                            appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING -> {
                                channel.invokeMethod("downloading", null)
                            }
                            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                                channel.invokeMethod("unDownload", null)
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, MY_REQUEST_CODE)
                            }
                        }
                        // The Flutter call is answered only after the async query succeeds,
                        // whichever branch ran, even if none matched.
                        res.success(null)
                    }.addOnFailureListener { res.error("-1", it.message, null) }
                }
                else -> res.error("-1", "${call.method} method not find", null)
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MY_REQUEST_CODE) {
            // Only RESULT_OK registers the listener. Any other result sends Flutter no further
            // message.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    channel.invokeMethod("downloadStart", null)
                    appUpdateManager.registerListener(installListener)
                }
            }
        }
    }

    fun onDestroy() {
        appUpdateManager.unregisterListener(installListener)
    }
}
