// Stand-in for Flutter's FlutterInjector. The real loader loads the engine and the Dart assets;
// this one records the context it was started with.
package io.flutter;

import android.content.Context;

public final class FlutterInjector {
  private static final FlutterInjector instance = new FlutterInjector();
  private final FlutterLoader flutterLoader = new FlutterLoader();

  public static FlutterInjector instance() { return instance; }

  public FlutterLoader flutterLoader() { return flutterLoader; }

  public static final class FlutterLoader {
    public Context startedWith;

    public void startInitialization(Context applicationContext) { startedWith = applicationContext; }
  }
}
