/*
 * Starts MainBrowerActivity from the launcher intent and checks its first screen in two cases.
 * With storage present and decoders ready, it shows the Video, Audio and Recent tabs and the media
 * list. With storage removed, it shows the no-SD dialog, whose OK button finishes the activity.
 */
package com.MiteNix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import com.DrariTia.Host;
import com.DrariTia.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The start: the launcher intent opens MainBrowerActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Before
  public void setUp() {
    Host.reset();
  }

  /** The intent the launcher sends, resolved from the manifest. */
  public static Intent launcher() {
    Context c = RuntimeEnvironment.getApplication();
    Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
    // The intent is resolved through the package manager, so this fails if the manifest's launcher
    // entry names any class other than MainBrowerActivity.
    assertEquals(MainBrowerActivity.class.getName(), i.getComponent().getClassName());
    return i;
  }

  private static String text(MainBrowerActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void startWithSdAndDecodersShowsTabs() throws Exception {
    Host.libsReady();
    MainBrowerActivity a =
        Robolectric.buildActivity(MainBrowerActivity.class, launcher()).setup().get();
    assertEquals("Video", text(a, R.id.video_text));
    assertEquals("Audio", text(a, R.id.audio_text));
    assertEquals("Recent", text(a, R.id.hietory_text));
    assertNotNull(a.findViewById(R.id.media_list));
    assertFalse(a.isFinishing());
  }

  @Test
  public void noSdShowsDialogWhoseOkCloses() {
    // Set before the activity is built, because the dialog is already showing right after setup.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    MainBrowerActivity a =
        Robolectric.buildActivity(MainBrowerActivity.class, launcher()).setup().get();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(d.isShowing());
    assertEquals(a.getString(R.string.nosd), shadowOf(d).getTitle().toString());
    assertFalse(a.isFinishing());
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Lets work posted by the click run before isFinishing is checked.
    Host.idle();
    assertTrue(a.isFinishing());
  }
}
