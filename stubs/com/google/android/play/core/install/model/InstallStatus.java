// Stand-in for Play's InstallStatus constants.
package com.google.android.play.core.install.model;

/**
 * Holds only some Play statuses.
 */
public final class InstallStatus {
  public static final int UNKNOWN = 0;
  public static final int DOWNLOADING = 2;
  public static final int INSTALLED = 4;
  public static final int DOWNLOADED = 11;
}
