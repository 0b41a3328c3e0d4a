package io.vov.vitamio;

import android.app.ActivityThread;
import android.os.Build;

/**
 * Where the decoders are unpacked, and which build of them fits this CPU.
 */
public class VitamioInstaller {
  /**
   * The libs folder in the app's own data folder, ending with a separator.
   */
  public static String getLibraryPath() {
    return ActivityThread.currentApplication().getApplicationInfo().dataDir + "/libs/";
  }

  /**
   * 7 for ARMv7, 6 for older ARM, 0 for any other CPU.
   */
  public static int getVitamioType() {
    String abi = Build.CPU_ABI;
    if (abi.startsWith("armeabi-v7"))
      return 7;
    if (abi.startsWith("armeabi"))
      return 6;
    return 0;
  }
}
