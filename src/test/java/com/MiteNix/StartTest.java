package com.MiteNix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import com.DrariTia.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void smoke() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    new java.io.File(io.vov.vitamio.VitamioInstaller.getLibraryPath()).mkdirs();
    new java.io.File(io.vov.vitamio.VitamioInstaller.getLibraryPath(), "inited.lock").createNewFile();
    MainBrowerActivity a = Robolectric.buildActivity(MainBrowerActivity.class).setup().get();
    assertNotNull(a.findViewById(R.id.video_text));
  }
}
