// Stand-in for Play's InstallStateUpdatedListener.
package com.google.android.play.core.install;

import com.google.android.play.core.appupdate.AppUpdateInfo;

public interface InstallStateUpdatedListener {
  /**
   * Play passes an InstallState here, not AppUpdateInfo.
   */
  void onStateUpdate(AppUpdateInfo state);
}
