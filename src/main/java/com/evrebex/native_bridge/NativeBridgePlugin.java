/*
 * Connects Flutter to the "native_bridge" method channel so Dart code can start a gesture service
 * in another package, read the device MAC, read or write the system screen brightness, and open a
 * settings screen. onAttachedToEngine must run first, because it stores the context and registers
 * the handler that onMethodCall relies on. Each branch replies once, and any exception becomes
 * result.error with an empty code.
 */
package com.evrebex.native_bridge;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.provider.Settings.System.SCREEN_BRIGHTNESS;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import java.util.List;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class NativeBridgePlugin implements FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  /**
   * Application context taken from the binding and used for every system call; it is null until
   * onAttachedToEngine runs.
   */
  private Context applicationContext;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    applicationContext = flutterPluginBinding.getApplicationContext();
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "native_bridge");
    channel.setMethodCallHandler(this);


  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
    if (call.method.equals("startGestureService")) {
      try {
        // An explicit component addresses the service by package and class name, so the call
        // depends on that other app being installed.
        ComponentName ServiceName = new ComponentName ("com.evrebex.mirrorgesture", "com.evrebex.mirrorgesture.GestureService");
        Intent intent = new Intent();
        intent.setComponent(ServiceName);
        applicationContext.startService(intent);
        result.success(null);
      }catch (Exception e){
        // The Dart side receives an empty error code, with the message and the exception's string
        // form as details.
        result.error("",e.getLocalizedMessage(),e.toString());
      }
    } else if (call.method.equals("getMirrorMacAddress")) {
      try {
        String mac = DeviceUtil.getDeviceMac(applicationContext);
        result.success(mac);
      }catch (Exception e){
        result.error("",e.getLocalizedMessage(),e.toString());
      }
    } else if (call.method.equals("getMirrorBrightness")) {
      try {
        // getInt throws SettingNotFoundException when the setting is absent, which the catch below
        // turns into an error reply.
        int brightness = android.provider.Settings.System.getInt(applicationContext.getContentResolver(),
                SCREEN_BRIGHTNESS);
        result.success(brightness);
      }catch (Exception e){
        result.error("",e.getLocalizedMessage(),e.toString());
      }
    } else if (call.method.equals("setMirrorBrightness")) {
      try {
        // A missing argument yields null, and unboxing it throws NullPointerException, which is
        // reported as an error.
        int brightness = (int) call.argument("brightness");
        android.provider.Settings.System.putInt(applicationContext.getContentResolver(),
                SCREEN_BRIGHTNESS, brightness);
        result.success(null);
      }catch (Exception e){
        result.error("",e.getLocalizedMessage(),e.toString());
      }
    } else if (call.method.equals("openMirrorSettings")) {
      try {
        boolean isActivitySettingExist = false;
        Intent setting = new Intent("com.android.settings.action.settings");
        // The new-task flag is required because the activity is started from an application
        // context rather than an Activity.
        setting.addFlags(FLAG_ACTIVITY_NEW_TASK);
        // Checking for a matching activity first means the reply is false rather than an
        // ActivityNotFoundException.
        List<ResolveInfo> activities = applicationContext.getPackageManager().
                queryIntentActivities(setting, 0);
        if (activities.size() > 0) {
          isActivitySettingExist = true;
        }
        if (isActivitySettingExist) {
          applicationContext.startActivity(setting);
          result.success(true);
        }else {
          result.success(false);
        }
      }catch (Exception e){
        result.error("",e.getLocalizedMessage(),e.toString());
      }
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Removing the handler stops the engine from delivering further calls to this object.
    channel.setMethodCallHandler(null);
  }
}
