/*
 * Drives the settings screen through Robolectric. Each test opens MainBrowerActivity, clicks its
 * settings tab, and builds SettingsActivity from the intent that click started. It then clicks
 * views and checks the dialogs, saved preferences, started intents and shown text. Host.idle
 * follows each click that posts work, so the dialog or intent exists before it is read. The scan
 * folder test also runs FileBrowerActivity from the intent the settings screen started and hands
 * its result back by hand.
 */
package com.MiteNix;

import static com.MiteNix.MediaLibraryTest.names;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.*;
import com.DrariTia.Host;
import com.DrariTia.R;
import com.MiteNix.Util.StaticData;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** The support dialog, decode mode and the scan folder picked in the file browser. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * Set by settings() and again at the end of the scan folder test. giveStars reads the started
   * intent through its shadow, so settings() must run first.
   */
  private MainBrowerActivity main;

  /**
   * Host.reset runs before each test so no state carries over from the last one, and
   * Host.libsReady marks the decoder libraries ready.
   */
  @Before public void setUp() throws Exception { Host.reset(); Host.libsReady(); }

  private SettingsActivity settings() {
    main = Robolectric.buildActivity(MainBrowerActivity.class).setup().get();
    main.findViewById(R.id.set_text).performClick();
    // getNextStartedActivity takes the intent that the settings tab click started off the queue,
    // so SettingsActivity is built exactly as the system would start it.
    return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
  }

  private void giveStars() {
    // Reads the most recent dialog, so it must be called right after the click that shows the
    // support dialog.
    Button b = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
    assertEquals("Give 5 Stars", b.getText().toString());
    b.performClick();
    Host.idle();
    Intent it = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, it.getAction());
    assertEquals("market://details?id=com.DrariTia", it.getDataString());
  }

  /**
   * The support dialog is reached two ways, from the main screen's browser tab and from the
   * settings row, and both must open the same store link.
   */
  @Test public void supportDialogOpensStoreFromMainTabAndSettingsRow() {
    SettingsActivity s = settings();
    main.findViewById(R.id.browser_text).performClick();
    Host.idle();
    giveStars();
    s.findViewById(R.id._supply).performClick();
    Host.idle();
    giveStars();
  }

  private String decode(SettingsActivity s, int choice) {
    s.findViewById(R.id.decode).performClick();
    Host.idle();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    // Recorded before the click, so the returned string starts with the row checked when the
    // dialog opened.
    int was = d.getListView().getCheckedItemPosition();
    shadowOf(d).clickOnItem(choice);
    Host.idle();
    // The preference "decode" must be true exactly when row 0 is chosen, so row 0 is hardware
    // decode and row 1 is software.
    assertEquals(s.getSharedPreferences(StaticData.PREFERNCE, 0).getBoolean("decode", true), choice == 0);
    // Example: with hardware active, choosing row 1 returns "0Software decode".
    return was + ((TextView) s.findViewById(R.id.whitchdecode)).getText().toString();
  }

  @Test public void decodeModeChoiceIsSavedAndShown() {
    SettingsActivity s = settings();
    assertEquals("Hardware decode", ((TextView) s.findViewById(R.id.whitchdecode)).getText().toString());
    assertEquals("0Software decode", decode(s, 1));
    // A new settings screen must read the saved choice back, which shows it persisted.
    s = settings();
    assertEquals("Software decode", ((TextView) s.findViewById(R.id.whitchdecode)).getText().toString());
    assertEquals("1Hardware decode", decode(s, 0));
  }

  /**
   * The row is found by name, so the name must be listed. A long press calls the listener
   * directly, while a tap goes through performItemClick with a freshly built row view.
   */
  private void tap(ListView l, String name, boolean longPress) {
    int p = names(l).indexOf(name);
    if (longPress) l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(p), p, p);
    else l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
    Host.idle();
  }

  @Test public void scanFolderIsPickedInFileBrowserSavedAndShown() throws Exception {
    Host.file("Movies/a.mp4", 1);
    Host.file("Music/b.mp3", 1);
    Host.file("note.txt", 1);
    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
    SettingsActivity s = settings();
    TextView path = s.findViewById(R.id.selectpath);
    // With no folder saved, the shown scan folder is the external storage root.
    assertEquals(root, path.getText().toString());
    s.findViewById(R.id.path).performClick();
    Intent pick = shadowOf(s).getNextStartedActivity();
    FileBrowerActivity fb = Robolectric.buildActivity(FileBrowerActivity.class, pick).setup().get();
    ListView files = fb.findViewById(R.id.filelist);
    TextView title = fb.findViewById(R.id.file_path);
    tap(files, "Movies", false);
    // Only the end of the title is checked; its last line is the current folder.
    assertTrue(title.getText().toString().endsWith("\n" + root + "/Movies"));
    assertEquals(Arrays.asList("a.mp4"), names(files));
    tap(files, "a.mp4", false);
    assertEquals("This is not a folder!", ShadowToast.getTextOfLatestToast());
    // Reset so the next check sees the long press's toast, not the one left by the tap.
    ShadowToast.reset();
    tap(files, "a.mp4", true);
    assertEquals("This is not a folder!", ShadowToast.getTextOfLatestToast());
    assertFalse(fb.isFinishing());
    // Back goes up one folder instead of closing the picker, as the next two checks show.
    fb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(title.getText().toString().endsWith("\n" + root));
    assertEquals(Arrays.asList("Movies", "Music", "note.txt"), names(files));
    tap(files, "Music", true);
    assertTrue(fb.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(fb).getResultCode());
    Intent result = shadowOf(fb).getResultIntent();
    assertEquals(root + "/Music", result.getStringExtra("path"));
    // Robolectric does not deliver activity results on its own, so the picker's result is handed
    // to the settings screen here.
    shadowOf(s).receiveResult(pick, Activity.RESULT_OK, result);
    assertEquals(root + "/Music", path.getText().toString());
    // saved: the main screen's import panel names it as the scan folder
    main = Robolectric.buildActivity(MainBrowerActivity.class).setup().get();
    assertEquals(root + "/Music", ((TextView) main.findViewById(R.id.path_text)).getText().toString());
  }
}
