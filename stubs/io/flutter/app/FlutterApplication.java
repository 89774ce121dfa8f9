// Stand-in for Flutter's FlutterApplication.
package io.flutter.app;

import android.app.Activity;
import android.app.Application;

/**
 * Unlike Flutter's, never starts the loader.
 */
public class FlutterApplication extends Application {
  private Activity currentActivity;

  public Activity getCurrentActivity() { return currentActivity; }

  public void setCurrentActivity(Activity currentActivity) { this.currentActivity = currentActivity; }
}
