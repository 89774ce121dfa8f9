/*
 * FlutterActivity.configureFlutterEngine calls registerWith by reflection. Adding
 * NativeBridgePlugin attaches it at once with the engine's binding.
 */
package io.flutter.plugins;

import com.evrebex.native_bridge.NativeBridgePlugin;

import io.flutter.embedding.engine.FlutterEngine;

/** Registers the app's plugins with the engine. */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new NativeBridgePlugin());
  }
}
