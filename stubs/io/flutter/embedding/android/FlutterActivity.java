// Stand-in for Flutter's FlutterActivity: it makes the stand-in engine and lets the app configure it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new FlutterEngine(this);
    configureFlutterEngine(flutterEngine);
  }

  public FlutterEngine getFlutterEngine() { return flutterEngine; }

  /** Registers the app's plugins through GeneratedPluginRegistrant, loaded by name as Flutter does. */
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    try {
      Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
          .getMethod("registerWith", FlutterEngine.class).invoke(null, flutterEngine);
    } catch (ReflectiveOperationException e) {
      // A missing or failing registrant throws here, whereas Flutter only logs a warning and runs
      // without plugins.
      throw new IllegalStateException(e);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    flutterEngine.destroy();
  }
}
