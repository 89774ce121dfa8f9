/*
 * Reads a channel name from manifest metadata, passes it to the analytics SDK's pre-init, starts
 * Flutter loading, and holds whichever activity is set as current.
 */
package com.example.fitness_mirror

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import com.umeng.commonsdk.UMConfigure
import io.flutter.FlutterInjector
import io.flutter.app.FlutterApplication

class MyApplication: FlutterApplication() {
    private var mCurrentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate();
        Log.e("TAG", "getAppChannel():" + getAppChannel())
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getAppChannel())
        FlutterInjector.instance().flutterLoader().startInitialization(this);
    }
    override fun getCurrentActivity(): Activity? {
        return mCurrentActivity
    }
    override fun setCurrentActivity(mCurrentActivity: Activity?) {
        this.mCurrentActivity = mCurrentActivity
    }

    /**
     * If the metadata lookup throws, including when the app has no metadata bundle, the exception
     * is swallowed and the initial value is returned.
     */
    fun getAppChannel(): String? {
        var appChannelValue: String? = ""
        try {
            val ai = packageManager.getApplicationInfo(packageName,
                PackageManager.GET_META_DATA)
            appChannelValue = ai.metaData.getString("UMENG_CHANNEL")
        } catch (e: Exception) {
        }
        return appChannelValue
    }
}
