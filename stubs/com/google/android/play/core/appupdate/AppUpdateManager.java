// Stand-in for the Play Store's in-app update service, which no machine here has. Whoever plays
// the store sets the offer and finishes a started download.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
  /** The version code the store offers; 0 offers nothing. */
  public static long offeredVersionCode;
  public static int installStatus = InstallStatus.UNKNOWN;
  private static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
  private final Context context;

  AppUpdateManager(Context context) { this.context = context; }

  public Task<AppUpdateInfo> getAppUpdateInfo() throws Exception {
    long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
    return new Task<>(new AppUpdateInfo(offeredVersionCode > installed
        ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE, installStatus));
  }

  /** Opens the store's confirmation screen; the user's answer goes to the activity. */
  public void startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
    // Play opens its screen through an IntentSender and downloads only once the user accepts. This
    // stub starts a market view intent and sets DOWNLOADING at once.
    installStatus = InstallStatus.DOWNLOADING;
    activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
        Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
  }

  /** The store finishes the started download and tells the listeners. */
  public static void finishDownload() {
    if (installStatus != InstallStatus.DOWNLOADING) return;
    installStatus = InstallStatus.DOWNLOADED;
    for (InstallStateUpdatedListener listener : listeners) {
      listener.onStateUpdate(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, installStatus));
    }
  }

  /** Installs the download; the store then has nothing newer to offer. */
  public void completeUpdate() {
    // Play's completeUpdate returns a Task and restarts the app. Here only the static state
    // changes.
    if (installStatus != InstallStatus.DOWNLOADED) return;
    installStatus = InstallStatus.INSTALLED;
    offeredVersionCode = 0;
  }

  public void registerListener(InstallStateUpdatedListener listener) { listeners.add(listener); }

  public void unregisterListener(InstallStateUpdatedListener listener) { listeners.remove(listener); }
}
