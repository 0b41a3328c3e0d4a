/*
 * Checks MediaUtil's helpers directly: MIME type from the extension, the four MediaInfo
 * comparators, folder listing, and the recursive walk. That walk fills MainBrowerActivity's static
 * video and audio lists, or fills a given list with subtitles. Host.file makes each file with the
 * given size, and Host.reset runs before each test.
 */
package com.MiteNix.Util;

import static com.MiteNix.MainBrowerActivity.currentAudioList;
import static com.MiteNix.MainBrowerActivity.currentVideoList;
import static org.junit.Assert.*;

import com.DrariTia.Host;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the media library rests on. */
@RunWith(RobolectricTestRunner.class)
public class MediaUtilTest {
  @Before public void setUp() { Host.reset(); }

  private static List<String> names(List<MediaInfo> l) {
    List<String> r = new ArrayList<>();
    for (MediaInfo f : l) r.add(f.Name);
    return r;
  }

  @Test public void mimeTypeByExtensionIgnoringCase() {
    assertEquals("video/*", MediaUtil.getMIMEType("/sdcard/a.b/v.MKV"));
    assertEquals("audio/*", MediaUtil.getMIMEType("s.Mp3"));
    assertEquals("subtitle/*", MediaUtil.getMIMEType("t.srt"));
    assertEquals("*/*", MediaUtil.getMIMEType("n.txt"));
    assertEquals("*/*", MediaUtil.getMIMEType("mp4"));
    assertEquals("*/*", MediaUtil.getMIMEType("v.mp4.part"));
  }

  @Test public void comparatorsOrderByNameSizeNewestFirstAndFormat() throws Exception {
    long now = System.currentTimeMillis();
    // Sizes are 10, 20 and 30 for c, B and a. a keeps the current time, while B is 200 s old and c
    // is 100 s old, so newest first is a, c, B.
    File[] fs = { Host.file("B.mp4", 20), Host.file("a.MP4", 30), Host.file("c.avi", 10) };
    fs[0].setLastModified(now - 200000);
    fs[2].setLastModified(now - 100000);
    List<MediaInfo> l = new ArrayList<>();
    for (File f : fs) l.add(new MediaInfo(f.getName(), f.getPath(), false));
    l.sort(new MediaUtil.FileComparatorName());
    assertEquals(Arrays.asList("a.MP4", "B.mp4", "c.avi"), names(l));
    l.sort(new MediaUtil.FileComparatorSize());
    assertEquals(Arrays.asList("c.avi", "B.mp4", "a.MP4"), names(l));
    l.sort(new MediaUtil.FileComparatorDate());
    assertEquals(Arrays.asList("a.MP4", "c.avi", "B.mp4"), names(l));
    l.sort(new MediaUtil.FileComparatorFormat());
    // avi sorts before mp4. The two mp4 files stay a before B, as they were after the date sort.
    assertEquals(Arrays.asList("c.avi", "a.MP4", "B.mp4"), names(l));
  }

  @Test public void getFilesListsFoldersFirstOrNullWhenUnlistable() throws Exception {
    File f = Host.file("d/b.txt", 1);
    Host.file("d/Z/x.mp4", 1);
    Host.file("d/a/y.mp4", 1);
    Host.file("d/C.mp3", 1);
    List<MediaInfo> l = MediaUtil.getFiles(RuntimeEnvironment.getApplication(), f.getParent());
    // Folders come first, then files of any type, each group in name order ignoring case: a, Z,
    // then b.txt, C.mp3.
    assertEquals(Arrays.asList("a", "Z", "b.txt", "C.mp3"), names(l));
    assertTrue(l.get(1).IsDirectory && !l.get(2).IsDirectory);
    // A plain file and a missing path both give null rather than an empty list.
    assertNull(MediaUtil.getFiles(RuntimeEnvironment.getApplication(), f.getPath()));
    assertNull(MediaUtil.getFiles(RuntimeEnvironment.getApplication(), f.getParent() + "/none"));
  }

  @Test public void getVideoFileCollectsMediaForScanOrSubtitlesIntoList() throws Exception {
    File dir = Host.file("w/v.mp4", 1).getParentFile();
    Host.file("w/x/s.mp3", 1);
    Host.file("w/x/y/t.srt", 1);
    Host.file("w/n.txt", 1);
    // Mode -1 fills the static lists and returns null. v.mp4 and the nested s.mp3 are found, while
    // t.srt and n.txt are not.
    assertNull(MediaUtil.getVideoFile(null, dir, -1, null));
    assertEquals(Arrays.asList("v.mp4"), names(currentVideoList));
    assertEquals(Arrays.asList("s.mp3"), names(currentAudioList));
    // Mode 2 gathers subtitles two folders down into the given list and leaves the static lists at
    // one entry each.
    assertEquals(Arrays.asList("t.srt"), names(MediaUtil.getVideoFile(new ArrayList<>(), dir, 2, null)));
    assertEquals(2, currentVideoList.size() + currentAudioList.size());
  }
}
