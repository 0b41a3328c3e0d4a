/*
 * Tests the main screen's media library: scanning storage into video and audio tabs, refreshing,
 * sorting, clearing, and the long-press menu with play, preview, delete, details and share. Each
 * test writes files to storage, then builds the screen with start(); helpers click views, open the
 * menu and wait through Host.await for lists that other threads change. Some tests hold a lock the
 * app's background work also takes, so that work stalls at a known step; awaitQueued then waits
 * for its message before the test goes on.
 */
package com.MiteNix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;
import com.DrariTia.Host;
import com.DrariTia.R;
import com.DrariTia.VideoPlayerActivity;
import com.DrariTia.Widget.Gallery3DView;
import com.MiteNix.Util.MediaInfo;
import com.MiteNix.Util.SharePreferenceUtil;
import com.MiteNix.Util.StaticData;
import java.io.File;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's media lists: scan, tabs, sort, clear and the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {
  /**
   * The screen under test; start() replaces it, so a later start reads only what was saved.
   */
  private MainBrowerActivity main;
  /**
   * The media list shared by every tab; its adapter holds the current tab's rows.
   */
  private ListView list;

  @Before public void setUp() throws Exception { Host.reset(); Host.libsReady(); }

  /**
   * Reads names from the adapter's MediaInfo items, not from child views, so rows not laid out
   * still count.
   */
  static List<String> names(AdapterView<?> l) {
    List<String> r = new ArrayList<>();
    for (int i = 0; i < l.getAdapter().getCount(); i++) r.add(((MediaInfo) l.getAdapter().getItem(i)).Name);
    return r;
  }

  private void start() {
    main = Robolectric.buildActivity(MainBrowerActivity.class).setup().get();
    list = main.findViewById(R.id.media_list);
  }

  private void click(int id) { main.findViewById(id).performClick(); Host.idle(); }

  /**
   * daoru_lay is the panel shown in place of the list when a tab is empty.
   */
  private boolean panel() { return main.findViewById(R.id.daoru_lay).getVisibility() == View.VISIBLE; }

  private void refresh() throws Exception {
    main.findViewById(R.id.refresh_text).performClick();
    Dialog wait = ShadowDialog.getLatestDialog();
    // A progress dialog is showing while the rescan runs.
    assertTrue(wait instanceof ProgressDialog && wait.isShowing());
    Host.await(() -> !wait.isShowing()); // dismissed after the reload message is queued
  }

  private void menu(int row, int item) {
    // Calls the long-click listener directly, with the row as both position and id.
    list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
    Host.idle();
    // Items by index: 0 play, 1 preview, 2 delete, 3 details, 4 share.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    Host.idle();
  }

  private Intent started(String uri) {
    Intent it = shadowOf(main).getNextStartedActivity();
    // Every started intent is checked to target the player and carry the file's URI.
    assertEquals(VideoPlayerActivity.class.getName(), it.getComponent().getClassName());
    assertEquals(uri, it.getDataString());
    return it;
  }

  /** Until another thread's message waits on the main looper. */
  private static void awaitQueued() throws InterruptedException {
    // Polls up to 500 times at 10 ms, about 5 s, and returns once the looper has a message,
    // without running it.
    for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
  }

  private void scanButton(int rows) throws Exception {
    List<String> shown = new ArrayList<>();
    Button b = main.findViewById(R.id.scan_but);
    // Records every text the button shows, so live counts are caught even after later text
    // replaces them.
    b.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int i, int j, int k) {}
      public void onTextChanged(CharSequence s, int i, int j, int k) { shown.add(s.toString()); }
      public void afterTextChanged(Editable e) {}
    });
    // The scan first reads its folder from the preferences: while their lock is held it waits,
    // so the progress loop reports before a fast scan can end it.
    synchronized (ReflectionHelpers.getField(main.getSharedPreferences(StaticData.PREFERNCE, 0), "mLock")) {
      b.performClick();
      // The lock is held until the scan's first progress message is queued.
      awaitQueued();
    }
    // The panel disappears once the scan has ended and filled the tab.
    Host.await(() -> !panel());
    assertEquals(rows, names(list).size());
    // The live count is two lines, Video:n and Audio:n.
    assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("Video:\\d+\nAudio:\\d+")));
  }

  @Test public void scanButtonShowsLiveCountsAndRefreshTabRescans() throws Exception {
    // Twenty videos, one audio file in a subfolder and a text file the scan leaves out, so the
    // video tab gets 20 rows.
    for (int i = 0; i < 20; i++) Host.file("m/v" + i + ".mp4", 1);
    Host.file("m/x/a.mp3", 1);
    Host.file("m/n.txt", 1);
    start();
    assertTrue(panel());
    scanButton(20);
    click(R.id.audio_text);
    assertEquals(Arrays.asList("a.mp3"), names(list));
    // Clearing the audio tab shows the panel again, and its button scans anew.
    click(R.id.clear_text);
    scanButton(1); // a second scan counts live too
    // A file added after the scan appears only after refresh, giving 21 rows.
    Host.file("m/v20.mp4", 1);
    click(R.id.video_text);
    refresh();
    assertEquals(21, names(list).size());
  }

  @Test public void tabsSwitchListsWithThumbnailsAndEmptyTabShowsImportPanel() throws Exception {
    File v = Host.file("v.mp4", 1);
    Host.file("a.mp3", 1);
    // the frame the host gives for "any frame" (Robolectric's getFrameAtTime() looks up 1 us)
    ShadowMediaMetadataRetriever.addFrame(v.getPath(), 1, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
    start();
    // The count is taken so the check below proves exactly one toast for the empty audio tab.
    int toasts = ShadowToast.shownToastCount();
    click(R.id.audio_text);
    assertTrue(panel());
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    assertEquals("No media!", ShadowToast.getTextOfLatestToast());
    // The empty panel shows the storage root as its path.
    assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
        ((TextView) main.findViewById(R.id.path_text)).getText().toString());
    refresh();
    assertEquals(Arrays.asList("a.mp3"), names(list));
    ImageView icon = list.getChildAt(0).findViewById(R.id.mediaicon);
    // Audio rows get the mp3 icon.
    assertEquals(R.drawable.audio_icon_mp3, shadowOf(icon.getDrawable()).getCreatedFromResId());
    click(R.id.video_text);
    assertEquals(Arrays.asList("v.mp4"), names(list));
    ImageView thumb = list.getChildAt(0).findViewById(R.id.mediaicon);
    // The 200 x 100 frame becomes a thumbnail 96 px wide, set later by work on another thread.
    Host.await(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 96);
    click(R.id.hietory_text);
    // The empty history tab shows an empty list, not the panel.
    assertFalse(panel());
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(0, list.getAdapter().getCount());
  }

  @Test public void clearDropsThumbnailOfRowThatIsGone() throws Exception {
    File v = Host.file("v.mp4", 1);
    start();
    new SharePreferenceUtil(main).savePrefernceArray("RECENT_LSIT", new ArrayList<>(Arrays.asList(v.getPath())));
    synchronized (list.getAdapter()) { // getThumb, synchronized on it, waits for the tab to show
      click(R.id.hietory_text);
    }
    awaitQueued(); // the thumbnail's message
    click(R.id.clear_text);
    // Clearing while the thumbnail message waits leaves no rows, and the late message adds none
    // back.
    assertEquals(0, names(list).size());
  }

  @Test public void thumbnailSkipsRowViewReusedForAnotherFile() throws Exception {
    File v = Host.file("v.mp4", 1), a = Host.file("a.mp3", 1);
    start();
    new SharePreferenceUtil(main).savePrefernceArray("RECENT_LSIT", new ArrayList<>(Arrays.asList(v.getPath(), a.getPath())));
    View row;
    synchronized (list.getAdapter()) { // the thumbnail waits while the video row's view is scrolled to the audio file
      click(R.id.hietory_text);
      // Rebinding the video row's view to row 1, the audio file, while the thumbnail work is held.
      row = list.getAdapter().getView(1, list.getChildAt(0), list);
    }
    awaitQueued();
    Host.idle();
    ImageView icon = row.findViewById(R.id.mediaicon);
    // The icon stays the mp3 one: the late thumbnail is not put on a view that now shows another
    // file.
    assertEquals(R.drawable.audio_icon_mp3, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }

  private void sort(int by, String... order) throws Exception {
    click(R.id.sort);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(by);
    // The new order is awaited rather than checked at once.
    Host.await(() -> names(list).equals(Arrays.asList(order)));
  }

  @Test public void sortDialogOrdersCurrentTabAndSavesOrder() throws Exception {
    long now = System.currentTimeMillis();
    // Sizes 200, 300 and 100 bytes and ages of 100 s, 0 s and 200 s give a different order for
    // each choice: 0 by name, 1 oldest first, 2 largest first, 3 by extension (avi, mkv, mp4).
    Host.file("a.avi", 200).setLastModified(now - 100000);
    Host.file("b.mp4", 300).setLastModified(now);
    Host.file("c.mkv", 100).setLastModified(now - 200000);
    start();
    refresh();
    sort(0, "a.avi", "b.mp4", "c.mkv");
    sort(1, "c.mkv", "a.avi", "b.mp4");
    sort(2, "b.mp4", "a.avi", "c.mkv");
    sort(3, "a.avi", "c.mkv", "b.mp4");
    start();
    // A new screen keeps the order last chosen.
    assertEquals(Arrays.asList("a.avi", "c.mkv", "b.mp4"), names(list));
    click(R.id.sort); // the dialog preselects the sort last chosen, Format
    assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
  }

  @Test public void clearEmptiesCurrentTabAndSavesIt() throws Exception {
    Host.file("v.mp4", 1);
    Host.file("a.mp3", 1);
    start();
    refresh();
    click(R.id.audio_text);
    // Clears the audio tab only.
    click(R.id.clear_text);
    assertTrue(panel());
    start(); // the audio tab again, from what was saved
    assertTrue(panel());
    click(R.id.video_text);
    assertEquals(Arrays.asList("v.mp4"), names(list));
  }

  @Test public void previewShowsTwentyFramesAndTapPlaysFromFrameTime() throws Exception {
    File lng = Host.file("long.mp4", 1), shrt = Host.file("short.mp4", 1);
    Host.file("a.mp3", 1);
    // long.mp4 lasts 30 s and short.mp4 19 s.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lng.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shrt.getPath()), new ShadowMediaPlayer.MediaInfo(19000, 0));
    // Twenty frames each: long's every 1500000 us, short's every 950000 us.
    for (int i = 0; i < 20; i++) {
      Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
      ShadowMediaMetadataRetriever.addFrame(lng.getPath(), i * 1500 * 1000L, frame);
      ShadowMediaMetadataRetriever.addFrame(shrt.getPath(), i * 950 * 1000L, frame);
    }
    start();
    refresh();
    // The 19 s file gives Preview failed!, while the 30 s one opens a twenty-frame gallery.
    menu(names(list).indexOf("short.mp4"), 1);
    Host.await(() -> "Preview failed!".equals(ShadowToast.getTextOfLatestToast()));
    int row = names(list).indexOf("long.mp4");
    menu(row, 1);
    Host.await(() -> "Preview".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
    Gallery3DView gallery = (Gallery3DView) shadowOf(preview).getView();
    assertEquals(20, gallery.getAdapter().getCount());
    // Frame 3 of long lies at 3 x 1500 = 4500 ms, which the play intent carries as time.
    gallery.performItemClick(gallery.getAdapter().getView(3, null, gallery), 3, 3);
    Host.idle();
    Intent play = started(Uri.fromFile(lng).toString());
    assertEquals(4500, play.getLongExtra("time", 0));
    assertEquals(row, play.getIntExtra("now_id", -1));
    assertFalse(preview.isShowing());
    click(R.id.audio_text);
    // Preview on an audio row is refused with a toast.
    menu(0, 1);
    assertEquals("This is not a video,Can not preview it!", ShadowToast.getTextOfLatestToast());
  }

  private void delete(String name, boolean file) throws Exception {
    menu(names(list).indexOf(name), 2);
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    ((CheckBox) d.findViewById(R.id.checkBox)).setChecked(file);
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Host.await(() -> !names(list).contains(name));
  }

  @Test public void longPressMenuPlaysDeletesDetailsAndShares() throws Exception {
    // a.mp4 is 300 bytes so the details can show its size.
    File a = Host.file("a.mp4", 300), b = Host.file("b.mp4", 1), c = Host.file("c.mp4", 1);
    start();
    refresh();
    int row = names(list).indexOf("a.mp4");
    View r = list.getChildAt(row); // a real long press opens the menu and not the row behind it
    long t = SystemClock.uptimeMillis();
    // Down, a second of held time, then up at the same point make a long press.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, r.getTop() + 5, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, r.getTop() + 5, 0));
    Host.idle();
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    // No player started, so the row's ordinary click did not fire.
    assertNull(shadowOf(main).getNextStartedActivity());
    menu(row, 0);
    Intent play = started(Uri.fromFile(a).toString());
    assertEquals("VIDEO_LSIT", play.getStringExtra("now_list"));
    assertEquals(row, play.getIntExtra("now_id", -1));
    menu(row, 3);
    String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    // Details hold the name and the size, 300 B.
    assertTrue(details, details.contains("a.mp4") && details.contains("300 B"));
    menu(row, 4);
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // The share text is the file name followed by a fixed sentence.
    assertEquals("a.mp4.This vedio is so wondeful!", send.getStringExtra(Intent.EXTRA_TEXT));
    delete("b.mp4", false);
    // Without the checkbox only the row goes; the file stays.
    assertTrue(b.exists());
    delete("c.mp4", true);
    assertFalse(c.exists());
    start();
    // A fresh screen lists only a: both deletions were saved, whether or not the file was removed.
    assertEquals(Arrays.asList("a.mp4"), names(list));
  }
}
