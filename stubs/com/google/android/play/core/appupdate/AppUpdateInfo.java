// Stand-in for Play's AppUpdateInfo; it also serves as the install state that listeners get.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
  private final int updateAvailability;
  private final int installStatus;

  AppUpdateInfo(int updateAvailability, int installStatus) {
    this.updateAvailability = updateAvailability;
    this.installStatus = installStatus;
  }

  public int updateAvailability() { return updateAvailability; }

  public int installStatus() { return installStatus; }
}
