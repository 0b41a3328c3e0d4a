/*
 * Runs SubtitleActivity for a video and follows its list through three stages. The first build
 * scans behind a progress dialog and lists only .srt files, with any case of the extension. A
 * second build reuses the kept list without a new dialog, even though a file was added. The menu
 * button rescans. Tapping a row stores its path in Constant_V1.mSubtitle, starts
 * VideoPlayerActivity with the same video and finishes.
 */
package com.MiteNix;

import static com.MiteNix.MediaLibraryTest.names;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import com.DrariTia.Host;
import com.DrariTia.PlayUtil.Constant_V1;
import com.DrariTia.R;
import com.DrariTia.VideoPlayerActivity;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The subtitle list: subtitle files found, kept as "sublist", rescanned, chosen. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleListTest {
  @Before public void setUp() throws Exception { Host.reset(); Host.libsReady(); }

  @Test public void listsCachesRescansAndHandsChosenSubtitleToPlayer() throws Exception {
    File v = Host.file("v.mp4", 1);
    Host.file("subs/a.srt", 1);
    Host.file("b.SRT", 1);
    Host.file("c.txt", 1);
    // now_id goes in as 1, but the player intent must carry 0.
    Intent from = new Intent().setData(Uri.fromFile(v)).putExtra("now_id", 1);
    SubtitleActivity s = Robolectric.buildActivity(SubtitleActivity.class, from).setup().get();
    ListView list = s.findViewById(R.id.cxlistview);
    Dialog wait = ShadowDialog.getLatestDialog();
    assertTrue(wait instanceof ProgressDialog); // shown at start, dismissed once the rows are in
    Host.await(() -> !wait.isShowing());
    // Compared as sets, because this test does not fix the scan order. c.txt and the video itself
    // are left out.
    assertEquals(new HashSet<>(Arrays.asList("a.srt", "b.SRT")), new HashSet<>(names(list)));
    // Created after the first scan, so it only appears once the list is rescanned.
    File d = Host.file("d.srt", 1);
    s = Robolectric.buildActivity(SubtitleActivity.class, from).setup().get();
    ListView cached = s.findViewById(R.id.cxlistview);
    // Still the first dialog: showing the kept list opened no new progress dialog.
    assertSame(wait, ShadowDialog.getLatestDialog());
    assertEquals(2, cached.getAdapter().getCount());
    s.findViewById(R.id.menu_image_but).performClick();
    Dialog again = ShadowDialog.getLatestDialog();
    assertTrue(again.isShowing());
    Host.await(() -> !again.isShowing());
    int p = names(cached).indexOf("d.srt");
    assertEquals(3, cached.getAdapter().getCount());
    cached.performItemClick(cached.getAdapter().getView(p, null, cached), p, p);
    Intent play = shadowOf(s).getNextStartedActivity();
    assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
    assertEquals(Uri.fromFile(v), play.getData());
    assertEquals(0, play.getIntExtra("now_id", -1));
    // The chosen subtitle reaches the player through this static field, not through the intent.
    assertEquals(d.getAbsolutePath(), Constant_V1.mSubtitle);
    assertTrue(s.isFinishing());
  }
}
