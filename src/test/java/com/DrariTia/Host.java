package com.DrariTia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.DrariTia.PlayUtil.Constant_V1;
import com.MiteNix.MainBrowerActivity;
import com.MiteNix.Util.StaticData;

import io.vov.vitamio.VitamioInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowEnvironment;

/** The host's part that the tests share: storage, unpacked decoders, the app's statics. */
public final class Host {

  /** Mounts the SD card and puts the app's static state back as a fresh process has it. */
  public static void reset() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    MainBrowerActivity.witchList = 0;
    MainBrowerActivity.currentVideoList.clear();
    MainBrowerActivity.currentAudioList.clear();
    StaticData.SORT_BY = 0;
    StaticData.NOW_lIST_NAME = "";
    StaticData.playLists = new ArrayList<>();
    StaticData.playId = 0;
    StaticData.isCheck = false;
    VideoPlayerActivity.touchEventstatus = true;
    VideoPlayerActivity.canHardPlay = true;
    VideoPlayerActivity.change = false;
    Constant_V1.mSubtitle = "";
    Constant_V1.mVideoPath = "";
  }

  /** As VitamioService leaves things once the decoders are unpacked. */
  public static void libsReady() throws IOException {
    File dir = new File(VitamioInstaller.getLibraryPath());
    dir.mkdirs();
    new File(dir, "inited.lock").createNewFile();
  }

  /** A file of the given size in external storage, its folders made as needed. */
  public static File file(String path, int size) throws IOException {
    File f = new File(Environment.getExternalStorageDirectory(), path);
    f.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(f)) {
      out.write(new byte[size]);
    }
    return f;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the condition holds, for work that other threads finish. */
  public static void await(Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 500 && !condition.call(); i++) {
      idle();
      Thread.sleep(10);
    }
    idle();
    assertTrue("timed out", condition.call());
  }
}
