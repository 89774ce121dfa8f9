// Stand-in for Flutter's engine, which runs Dart and is not rebuilt here: it holds the stand-in
// messenger and the attached plugins.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
  private final BinaryMessenger messenger = new BinaryMessenger();
  private final FlutterPlugin.FlutterPluginBinding binding;
  private final List<FlutterPlugin> plugins = new ArrayList<>();

  public FlutterEngine(Context context) {
    binding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), messenger);
  }

  public DartExecutor getDartExecutor() { return new DartExecutor(); }

  public LifecycleChannel getLifecycleChannel() { return new LifecycleChannel(); }

  public PluginRegistry getPlugins() { return new PluginRegistry(); }

  public void destroy() {
    for (FlutterPlugin plugin : plugins) plugin.onDetachedFromEngine(binding);
    plugins.clear();
  }

  public class DartExecutor {
    public BinaryMessenger getBinaryMessenger() { return messenger; }
  }

  public class LifecycleChannel {
    public void appIsResumed() { messenger.sent.add("flutter/lifecycle AppLifecycleState.resumed"); }
  }

  public class PluginRegistry {
    public void add(FlutterPlugin plugin) {
      // Flutter skips a plugin whose class is already added, but this stub attaches it again.
      plugins.add(plugin);
      plugin.onAttachedToEngine(binding);
    }
  }
}
