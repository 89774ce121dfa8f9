/*
 * Drives MainActivity under Robolectric by playing Dart: each test sends method calls on the
 * launcher, native_bridge and googlePlay channels, then checks the replies, the activities and
 * services started, and messenger.sent. The Play store is played through the static fields of the
 * AppUpdateManager stub. offerUpdate offers version 152, asks for an auto-update and returns the
 * confirmation intent, which tests answer with RESULT_OK or RESULT_CANCELED.
 */
package com.example.fitness_mirror

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.FileProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.InstallStatus
import io.flutter.FlutterInjector
import java.io.File
import java.net.NetworkInterface
import java.util.HexFormat
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val activity get() = controller.get()
    /**
     * This is a getter, so it is read after setup has made the engine; read before setup, the !!
     * would throw.
     */
    private val messenger get() = activity.flutterEngine!!.dartExecutor.binaryMessenger

    @Before
    fun launch() {
        // The offer and the install state are static, so they are reset before setup whatever an
        // earlier test left.
        AppUpdateManager.offeredVersionCode = 0
        AppUpdateManager.installStatus = InstallStatus.UNKNOWN
        controller.setup()
    }

    /**
     * With no pairs the map is empty, so any argument the app reads is null. The reply is the list
     * BinaryMessenger.send builds.
     */
    private fun send(channel: String, method: String, vararg arguments: Pair<String, Any>) =
        messenger.send(channel, method, mapOf(*arguments))

    private fun registerActivity(packageName: String, action: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        // Robolectric's package manager knows no other apps, so the activity and a launcher filter
        // for the action must both be added before the app can resolve or start it.
        shadowOf(activity.packageManager).addActivityIfNotPresent(component)
        val filter = IntentFilter(action).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        shadowOf(activity.packageManager).addIntentFilterForActivity(component, filter)
    }

    private fun offerUpdate(): Intent {
        AppUpdateManager.offeredVersionCode = 152
        assertEquals(listOf("success", null), send("googlePlay", "googlePlayAutoUpdate"))
        // This takes the screen the stub store started for result. 1001 is the request code the
        // app passed, and the intent is what receiveResult answers.
        val flow = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, flow.requestCode)
        return flow.intent
    }

    @Test
    fun appStartReadsChannelAndStartsFlutterLoader() {
        assertEquals("squatz", (activity.application as MyApplication).getAppChannel())
        // assertSame proves the loader got the application object itself, not the activity.
        assertSame(activity.application, FlutterInjector.instance().flutterLoader().startedWith)
    }

    @Test
    fun mainScreenConnectsChannelsUntilDestroyed() {
        // An unknown method gets the launcher channel's -1 error but the native_bridge channel's
        // notImplemented.
        assertEquals(listOf("error", "-1", "x method not find"), send("launcher", "x"))
        assertEquals(listOf("notImplemented"), send("native_bridge", "x"))
        controller.pause().stop().restart()
        shadowOf(activity).receiveResult(offerUpdate(), Activity.RESULT_OK, null)
        // Destroying detaches the plugins. After that, the download finished next adds nothing to
        // messenger.sent, and native_bridge gives an empty reply, meaning no handler is left.
        controller.destroy()
        AppUpdateManager.finishDownload()
        assertEquals(listOf("flutter/lifecycle AppLifecycleState.resumed", "googlePlay unDownload",
            "googlePlay downloadStart"), messenger.sent)
        assertEquals(emptyList<Any>(), send("native_bridge", "x"))
    }

    @Test
    fun launcherOpensAppsByPackage() {
        registerActivity("com.seewo.tsettings", Intent.ACTION_MAIN)
        // openSystemSetting starts the same package that openAppByPackage is given below. Each
        // start is taken off Robolectric's queue by nextStartedActivity.
        assertEquals(listOf("success", 0), send("launcher", "openSystemSetting"))
        assertEquals("com.seewo.tsettings", shadowOf(activity).nextStartedActivity.component!!.packageName)
        assertEquals(listOf("success", 0), send("launcher", "openAppByPackage", "packageName" to "com.seewo.tsettings"))
        assertEquals("com.seewo.tsettings", shadowOf(activity).nextStartedActivity.component!!.packageName)
        assertEquals(listOf("error", "-1", "packageName is null"), send("launcher", "openAppByPackage"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun fileProviderSharesAppFiles() {
        val file = File(activity.filesDir, "shared.txt").apply { writeText("squat") }
        // getUriForFile throws IllegalArgumentException unless the authority names a FileProvider
        // whose paths cover filesDir.
        val uri = FileProvider.getUriForFile(activity, "com.fitz.by.squatz.fileProvider", file)
        assertEquals("content", uri.scheme)
        assertEquals("squat", activity.contentResolver.openInputStream(uri)!!.use { it.reader().readText() })
    }

    @Test
    fun autoUpdateStartsFlowOnlyForOffer() {
        // An offer of 0 is never above the installed version code, so the stub reports no update
        // and no flow starts.
        assertEquals(listOf("success", null), send("googlePlay", "googlePlayAutoUpdate"))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        offerUpdate()
        assertEquals(listOf("googlePlay unDownload"), messenger.sent)
    }

    @Test
    fun acceptedUpdateDownloadsAndInstalls() {
        // Accepting leaves the stub store at DOWNLOADING, and finishDownload moves it to
        // DOWNLOADED. completeUpdate installs only from that state, so each auto-update call in
        // between sees the store one step further on.
        shadowOf(activity).receiveResult(offerUpdate(), Activity.RESULT_OK, null)
        send("googlePlay", "googlePlayAutoUpdate")
        AppUpdateManager.finishDownload()
        send("googlePlay", "googlePlayAutoUpdate")
        assertEquals(listOf("success", null), send("googlePlay", "installUpdate"))
        send("googlePlay", "googlePlayAutoUpdate")
        assertEquals(listOf("googlePlay unDownload", "googlePlay downloadStart", "googlePlay downloading",
            "googlePlay downloadSuccess", "googlePlay downloadSuccess"), messenger.sent)
    }

    @Test
    fun cancelledUpdateChangesNothing() {
        // The stub store marked the download running when the flow opened, so finishDownload still
        // notifies any registered listener. The single entry shows the app reacts to none after a
        // cancel.
        shadowOf(activity).receiveResult(offerUpdate(), Activity.RESULT_CANCELED, null)
        AppUpdateManager.finishDownload()
        assertEquals(listOf("googlePlay unDownload"), messenger.sent)
    }

    @Test
    fun gestureServiceIsStarted() {
        assertEquals(listOf("success", null), send("native_bridge", "startGestureService"))
        // The service is in another package and must be started by this explicit component, which
        // the shadow application records.
        assertEquals(ComponentName("com.evrebex.mirrorgesture", "com.evrebex.mirrorgesture.GestureService"),
            shadowOf(activity.application).nextStartedService.component)
    }

    @Test
    fun macAddressIsOneOfThisMachines() {
        val mac = send("native_bridge", "getMirrorMacAddress")[1] as String
        assertTrue(mac.matches(Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}")))
        val address = HexFormat.ofDelimiter(":").parseHex(mac)
        // The parsed bytes must equal one of the host's own hardware addresses, so the expected
        // value depends on the machine running the test.
        assertTrue(NetworkInterface.getNetworkInterfaces().toList().any { address.contentEquals(it.hardwareAddress) })
    }

    @Test
    fun brightnessIsWrittenAndRead() {
        // Reading before any write and writing without the brightness argument both give error
        // replies.
        assertEquals("error", send("native_bridge", "getMirrorBrightness")[0])
        assertEquals("error", send("native_bridge", "setMirrorBrightness")[0])
        assertEquals(listOf("success", null), send("native_bridge", "setMirrorBrightness", "brightness" to 120))
        assertEquals(listOf("success", 120), send("native_bridge", "getMirrorBrightness"))
    }

    @Test
    fun mirrorSettingsOpenOnlyWhereResolved() {
        // The reply is false while nothing resolves the settings action. Once registerActivity
        // adds a match, it is true and that action is started.
        assertEquals(listOf("success", false), send("native_bridge", "openMirrorSettings"))
        registerActivity("com.android.settings", "com.android.settings.action.settings")
        assertEquals(listOf("success", true), send("native_bridge", "openMirrorSettings"))
        assertEquals("com.android.settings.action.settings", shadowOf(activity).nextStartedActivity.action)
    }
}
