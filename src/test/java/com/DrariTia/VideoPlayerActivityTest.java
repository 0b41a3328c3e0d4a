/*
 * Drives the player as a user reaches it from the main screen. media() saves files and their
 * one-minute lengths, tap() clicks a tab and a row and starts the player from the intent that
 * click sent, and prepared() plays the system's part so playback begins. Tests then act through
 * the controller's buttons, touches or keys and check the position, saved resume points,
 * preferences and the next started activity. main is a fresh main screen built in setUp, and pc
 * holds the controller of the latest player so tests can pause, resume or destroy it.
 */
package com.DrariTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.DrariTia.SysUtil.StringUtils_V1;
import com.DrariTia.Widget.MediaController_V1;
import com.MiteNix.MainBrowerActivity;
import com.MiteNix.SubtitleActivity;
import com.MiteNix.Util.SharePreferenceUtil;
import com.MiteNix.Util.StaticData;

import io.vov.vitamio.VitamioInstaller;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

/** The video and audio player and its subtitles, played from a row of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
  /**
   * The main screen that sends the player intents and owns the preferences the tests write.
   */
  private MainBrowerActivity main;
  /**
   * Controller of the player started last; start() replaces it, so lifecycle calls reach the
   * newest player.
   */
  private ActivityController<VideoPlayerActivity> pc;

  @Before
  public void setUp() throws Exception {
    // Reset comes first so statics left by an earlier test do not shape the new main screen.
    Host.reset();
    // Without the lock file the player goes to decoder setup and closes, as
    // playerWithoutDecodersGoesToSetupAndCloses shows.
    Host.libsReady();
    main = Robolectric.buildActivity(MainBrowerActivity.class).setup().get();
  }

  /** Files of a minute each, saved as the app saves the list. */
  private File[] media(String list, String... names) throws Exception {
    File[] files = new File[names.length];
    ArrayList<String> paths = new ArrayList<>();
    for (int i = 0; i < names.length; i++) {
      // Ten bytes are enough, because the shadow player takes each length from the media info
      // registered below and not from the file.
      files[i] = Host.file("Media/" + names[i], 10);
      paths.add(files[i].getPath());
      // Every path gets 60000 ms, so a 10 s jump is a sixth of a file and a bar of 1000 steps
      // moves 60 ms per step.
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files[i].getPath()),
          new ShadowMediaPlayer.MediaInfo(60000, 0));
    }
    // Saved under the tab's key in this order, so row i of the tab is names[i].
    new SharePreferenceUtil(main).savePrefernceArray(list, paths);
    return files;
  }

  /** Shows the tab, taps the row and starts the player from the intent it sent. */
  private VideoPlayerActivity tap(int tab, int row) {
    main.findViewById(tab).performClick();
    // The item click makes the main screen send its player intent; getNextStartedActivity takes it
    // off the queue, so a later tap reads a new one.
    shadowOf((ListView) main.findViewById(R.id.media_list)).performItemClick(row);
    return start(shadowOf(main).getNextStartedActivity());
  }

  private VideoPlayerActivity start(Intent intent) {
    // setup() runs create, start and resume, so the player has chosen its view and begun loading
    // when this returns.
    pc = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    return pc.get();
  }

  /** The system's part: the hardware view learns the length; the software view gets a surface. */
  private static void prepared(VideoPlayerActivity p) {
    // mVideoView_hard is null when the player chose software decoding, so its presence picks which
    // system callback to fake.
    if (p.mVideoView_hard != null) {
      // The length is set first, so it is already known when the prepared listener runs.
      shadowOf(p.mVideoView_hard).setDuration(60000);
      shadowOf(p.mVideoView_hard).getOnPreparedListener().onPrepared(new MediaPlayer());
    } else {
      SurfaceHolder holder = shadowOf(p.mVideoView).getFakeSurfaceHolder();
      // Every callback on the fake holder is told the surface exists, which is what starts the
      // software view.
      for (SurfaceHolder.Callback c : shadowOf(p.mVideoView).getFakeSurfaceHolder().getCallbacks())
        c.surfaceCreated(holder);
    }
    // Runs the messages those callbacks posted on the main looper.
    Host.idle();
  }

  private static void click(VideoPlayerActivity p, int id) {
    // Looked up in the controller's own views, since the buttons live there and not in the
    // activity's layout.
    p.mMediaController.findViewById(id).performClick();
  }

  private static long pos(VideoPlayerActivity p) {
    // Reads whichever view is in use, so the same assertions hold under both decoders.
    return p.mVideoView_hard != null ? p.mVideoView_hard.getCurrentPosition()
        : p.mVideoView.getCurrentPosition();
  }

  /** A finger down at the first point, moved through the others, lifted at the last. */
  private static void touch(VideoPlayerActivity p, float... xy) {
    long t = SystemClock.uptimeMillis();
    // Values come in x, y pairs; with four values i is 0 and 2, giving a down at the first point
    // and an up at the second.
    for (int i = 0; i < xy.length; i += 2) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN
          : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      // Event times step 50 ms per point (25 * i with i counting by two), so a four-point gesture
      // spans 150 ms.
      p.onTouchEvent(MotionEvent.obtain(t, t + 25 * i, action, xy[i], xy[i + 1], 0));
    }
    // A second of looper time lets messages the gesture delayed by up to a second run before the
    // checks.
    idleFor(1000);
  }

  private static void idleFor(long ms) {
    // Moves the main looper's clock forward, running every message due within that time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static String text(VideoPlayerActivity p, int id) {
    // Text views such as the clock and battery sit in the controller, so they are read from there.
    return ((TextView) p.mMediaController.findViewById(id)).getText().toString();
  }

  @Test
  public void playsWithHardwareDecoding() throws Exception {
    File[] f = media("VIDEO_LSIT", "a.mp4", "b.mp4");
    // Row 1 is b.mp4, so the player opens the second file while playLists holds the whole tab.
    VideoPlayerActivity p = tap(R.id.video_text, 1);
    prepared(p);
    assertTrue(p.mVideoView_hard.isPlaying());
    assertEquals(f[1].getPath(), shadowOf(p.mVideoView_hard).getVideoPath());
    assertEquals(2, StaticData.playLists.size());
    assertEquals(f[0].getPath(), StaticData.playLists.get(0).Path);
    // Forward jumps 10 s, and pausing stores that position under the file's name as its resume
    // point.
    click(p, R.id.cxv1_mediacontroller_forward_button);
    pc.pause();
    assertEquals(10000, p.getSharedPreferences("b.mp4", 0).getLong("percent", -1));

    // Opening a.mp4 and then b.mp4 again; b starts at 10000 even before prepared is faked.
    tap(R.id.video_text, 0);
    p = tap(R.id.video_text, 1);
    assertEquals(10000, pos(p));
    // Two entries and not three: replaying b moves it to the front of the recent list instead of
    // adding it again.
    assertEquals(Arrays.asList(f[1].getPath(), f[0].getPath()),
        new SharePreferenceUtil(main).getPreferencesArray("RECENT_LSIT"));
  }

  @Test
  public void playsWithSoftwareDecoding() throws Exception {
    // With the decode preference off the player uses the software view, so mVideoView_hard stays
    // null.
    new SharePreferenceUtil(main).savePreference("decode", false);
    media("VIDEO_LSIT", "a.mp4");
    VideoPlayerActivity p = tap(R.id.video_text, 0);
    assertNull(p.mVideoView_hard);
    prepared(p);
    assertTrue(p.mVideoView.isPlaying());
    // Five seconds of looper time play five seconds of the minute; the range below allows for time
    // that passed around it.
    idleFor(5000);
    pc.pause();
    long saved = p.getSharedPreferences("a.mp4", 0).getLong("percent", -1);
    assertTrue(saved >= 5000 && saved < 6000);

    p = tap(R.id.video_text, 0);
    prepared(p);
    // In software mode the resume point is applied once the surface exists, so it is checked after
    // prepared.
    assertEquals(saved, pos(p));
  }

  @Test
  public void controllerButtonsClockAndBattery() throws Exception {
    media("VIDEO_LSIT", "a.mp4");
    VideoPlayerActivity p = tap(R.id.video_text, 0);
    prepared(p);
    MediaController_V1 mc = p.mMediaController;
    // The controller is already showing once playback starts.
    assertTrue(mc.isShowing());
    ImageButton play = mc.findViewById(R.id.cxv1_mediacontroller_play_pause);
    // Play/pause switches both playback and the button's drawable: play icon while paused, pause
    // icon while playing.
    play.performClick();
    assertFalse(p.mVideoView_hard.isPlaying());
    assertEquals(R.drawable.controller_play_button_v1,
        shadowOf(play.getDrawable()).getCreatedFromResId());
    play.performClick();
    assertTrue(p.mVideoView_hard.isPlaying());
    assertEquals(R.drawable.controller_pause_button_v1,
        shadowOf(play.getDrawable()).getCreatedFromResId());

    SeekBar bar = mc.findViewById(R.id.cxv1_mediacontroller_seekbar);
    // Progress 250 of a 1000-step bar is a quarter of 60000 ms, so releasing the thumb seeks to
    // 15000.
    bar.setProgress(250);
    shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    assertEquals(15000, pos(p));
    // The back button moves 10 s back: 15000 becomes 5000.
    click(p, R.id.cxv1_mediacontroller_back_pause);
    assertEquals(5000, pos(p));

    // cxv1_bt2 cycles the layout: from the default it goes to 0, where the hardware view fills the
    // screen width, then to 1.
    click(p, R.id.cxv1_bt2);
    assertEquals(0, p.mLayout);
    int width = p.getResources().getDisplayMetrics().widthPixels;
    assertEquals(width, p.mVideoView_hard.getLayoutParams().width);
    click(p, R.id.cxv1_bt2);
    assertEquals(1, p.mLayout);

    // The clock shows two digits, a colon and two digits.
    assertTrue(text(p, R.id.time).matches("\\d\\d:\\d\\d"));
    // Level 2 of scale 3 is 66.67%, shown cut down to 66%.
    p.sendBroadcast(
        new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 2).putExtra("scale", 3));
    Host.idle();
    assertEquals("66%", text(p, R.id.battery));
  }

  @Test
  public void tapLockAndVolumeKeys() throws Exception {
    media("VIDEO_LSIT", "a.mp4");
    VideoPlayerActivity p = tap(R.id.video_text, 0);
    prepared(p);
    // A tap at one point toggles the controller; it is showing after prepare, so the first tap
    // hides it and the second brings it back.
    touch(p, 160, 200, 160, 200);
    assertFalse(p.mMediaController.isShowing());
    touch(p, 160, 200, 160, 200);
    assertTrue(p.mMediaController.isShowing());

    // cxv1_bt4 locks the screen: a toast, the controller hides, and taps no longer show it.
    click(p, R.id.cxv1_bt4);
    assertEquals(p.getString(R.string.cxv1_MC_lock), ShadowToast.getTextOfLatestToast());
    assertFalse(p.mMediaController.isShowing());
    touch(p, 160, 200, 160, 200);
    assertFalse(p.mMediaController.isShowing());
    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
    KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
    // While locked, volume-down seeks 10 s forward and volume-up 10 s back: two downs reach 20000
    // and one up returns to 10000.
    p.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down);
    p.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down);
    assertEquals(20000, pos(p));
    p.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up);
    assertEquals(10000, pos(p));

    // Menu shows the controller even while locked; with it showing, volume-down returns false and
    // leaves the position alone.
    p.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    assertTrue(p.mMediaController.isShowing());
    assertFalse(p.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
    assertEquals(10000, pos(p));
  }

  @Test
  public void gestures() throws Exception {
    new SharePreferenceUtil(main).savePreference("decode", false);
    media("VIDEO_LSIT", "a.mp4");
    VideoPlayerActivity p = tap(R.id.video_text, 0);
    prepared(p);
    int w = p.getWindowManager().getDefaultDisplay().getWidth();
    int h = p.getWindowManager().getDefaultDisplay().getHeight();
    // left edge up a quarter of the height: from the default's middle to three quarters
    touch(p, 10, h - 10, 10, h - 20, 10, h - 10 - h / 4f, 10, h - 10 - h / 4f);
    // Half brightness plus a quarter of the height gives the 0.75 asserted.
    assertEquals(0.75f, p.getWindow().getAttributes().screenBrightness, 0.01f);
    // right edge up the whole height: the volume is clamped at its maximum
    AudioManager am = (AudioManager) p.getSystemService(Context.AUDIO_SERVICE);
    // Starting at 5 makes the rise visible; the drag from 5 px above the bottom to 5 px from the
    // top covers nearly the whole height.
    am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    touch(p, w - 10, h - 5, w - 10, h - 20, w - 10, 5, w - 10, 5);
    assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
        am.getStreamVolume(AudioManager.STREAM_MUSIC));
    // middle drag 20 px right: 10 s ahead, shown while dragging, sought on release
    long before = pos(p);
    // Sent by hand instead of through touch(), so willtime can be checked between the move and the
    // release.
    long t = SystemClock.uptimeMillis();
    // 20 px for 10 s is 500 ms per pixel of horizontal drag in the middle.
    p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 2f, 200, 0));
    p.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2f + 20, 200, 0));
    TextView willtime = p.findViewById(R.id.willtime);
    assertTrue(willtime.isShown());
    // While dragging, willtime shows the target in the format generateTime gives.
    assertEquals(StringUtils_V1.generateTime(before + 10000), willtime.getText().toString());
    p.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w / 2f + 20, 200, 0));
    Host.idle();
    // The seek happens only on release, once the looper runs.
    assertEquals(before + 10000, pos(p));
    // a drag back past the start seeks to 0
    t = SystemClock.uptimeMillis();
    p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 2f, 200, 0));
    // 60 px at 500 ms each is 30 s back, more than has played, so the seek lands at 0.
    p.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2f - 60, 200, 0));
    p.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w / 2f - 60, 200, 0));
    Host.idle();
    assertEquals(0, pos(p));
    // In software mode the double tap also moves the layout from the default to 0.
    doubleTap(p);
    assertEquals(0, p.mLayout);
  }

  /** The layout cycles 3 -> 0. */
  private static void doubleTap(VideoPlayerActivity p) {
    long t = SystemClock.uptimeMillis();
    // Down, up, down, up at one point, at 0, 100, 200 and 300 ms: even i is a down, odd i an up.
    for (int i = 0; i < 4; i++)
      p.onTouchEvent(MotionEvent.obtain(t + 100 * i, t + 100 * i,
          i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 160, 200, 0));
  }

  @Test
  public void doubleTapResizesHardwareView() throws Exception {
    media("VIDEO_LSIT", "a.mp4");
    VideoPlayerActivity p = tap(R.id.video_text, 0);
    prepared(p);
    // In hardware mode the double tap makes the view as wide as the screen, as the layout button
    // does.
    doubleTap(p);
    assertEquals(0, p.mLayout);
    assertEquals(p.getResources().getDisplayMetrics().widthPixels,
        p.mVideoView_hard.getLayoutParams().width);
  }

  @Test
  public void playerWithoutDecodersGoesToSetupAndCloses() throws Exception {
    File[] f = media("VIDEO_LSIT", "a.mp4");
    // Removing the lock makes the decoders look not yet unpacked.
    new File(VitamioInstaller.getLibraryPath(), "inited.lock").delete();
    // Started straight from a file URI, not through the main screen.
    VideoPlayerActivity p = start(new Intent().setData(Uri.fromFile(f[0])));
    assertTrue(p.isFinishing());
    assertEquals(InitLibsActivity.class.getName(),
        shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    // Takes the closed player through the rest of its lifecycle.
    pc.pause().stop().destroy();
  }

  @Test
  public void previousAndNextTrack() throws Exception {
    File[] f = media("VIDEO_LSIT", "a.mp4", "b.mp4", "c.mp4");
    VideoPlayerActivity p = tap(R.id.video_text, 0);
    prepared(p);
    // At the first row, previous only shows the firston toast; next then steps a to b to c.
    click(p, R.id.cxv1_mediacontroller_last);
    assertEquals(p.getString(R.string.firston), ShadowToast.getTextOfLatestToast());
    click(p, R.id.cxv1_mediacontroller_next);
    assertEquals(f[1].getPath(), shadowOf(p.mVideoView_hard).getVideoPath());
    click(p, R.id.cxv1_mediacontroller_next);
    assertEquals(f[2].getPath(), shadowOf(p.mVideoView_hard).getVideoPath());
    // At the last row, next shows laston and keeps c.
    click(p, R.id.cxv1_mediacontroller_next);
    assertEquals(p.getString(R.string.laston), ShadowToast.getTextOfLatestToast());
    // Previous from c goes back to b.
    click(p, R.id.cxv1_mediacontroller_last);
    assertEquals(f[1].getPath(), shadowOf(p.mVideoView_hard).getVideoPath());
  }

  @Test
  public void completionPlaysNextThenFinishes() throws Exception {
    File[] f = media("VIDEO_LSIT", "a.mp4", "b.mp4");
    VideoPlayerActivity p = tap(R.id.video_text, 0);
    prepared(p);
    // Completion of a loads the next row, b, which needs its own prepared call to play.
    shadowOf(p.mVideoView_hard).getOnCompletionListener().onCompletion(new MediaPlayer());
    assertEquals(f[1].getPath(), shadowOf(p.mVideoView_hard).getVideoPath());
    prepared(p);
    assertTrue(p.mVideoView_hard.isPlaying());
    click(p, R.id.cxv1_mediacontroller_forward_button);
    pc.pause();
    // b's resume point is 10000 after one forward jump.
    assertEquals(10000, p.getSharedPreferences("b.mp4", 0).getLong("percent", -1));
    pc.resume();
    // Completing b, the last row, finishes the player instead of starting another file.
    shadowOf(p.mVideoView_hard).getOnCompletionListener().onCompletion(new MediaPlayer());
    assertTrue(p.isFinishing());
  }

  @Test
  public void audioPlayer() throws Exception {
    File[] f = media("AUDIO_LSIT", "a.mp3", "b.mp3");
    // The audio tab starts the same player class, but its controller has the audio layout, so
    // cxv1_bt2 is absent.
    VideoPlayerActivity p = tap(R.id.audio_text, 0);
    prepared(p);
    MediaController_V1 mc = p.mMediaController;
    assertTrue(mc.isShowing());
    assertNull(mc.findViewById(R.id.cxv1_bt2));
    ShadowVisualizer v = shadowOf(mc.mAddView.mVisualizer);
    // The fake visualizer fills every waveform byte with 60; capturing and drawing must then paint
    // lines.
    v.setSource(new ShadowVisualizer.VisualizerSource() {
      @Override public int getWaveForm(byte[] b) { Arrays.fill(b, (byte) 60); return 0; }
    });
    v.triggerDataCapture();
    Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
    mc.mVisualizerView.layout(0, 0, 100, 100);
    mc.mVisualizerView.draw(canvas);
    assertTrue(shadowOf(canvas).getLinePaintHistoryCount() > 0);

    // audio_bt2 opens a popup whose slider sets brightness as progress / 100: 80 gives 0.8.
    click(p, R.id.audio_bt2);
    SeekBar slider = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView().findViewById(R.id.set_seek);
    slider.setProgress(80);
    assertEquals(0.8f, p.getWindow().getAttributes().screenBrightness, 0.001f);
    // After audio_bt4 the same slider sets the music stream volume: progress 3 sets volume 3.
    click(p, R.id.audio_bt4);
    slider.setProgress(3);
    AudioManager am = (AudioManager) p.getSystemService(Context.AUDIO_SERVICE);
    assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));

    click(p, R.id.audio_paly_pause);
    assertFalse(p.mVideoView_hard.isPlaying());
    SeekBar bar = mc.findViewById(R.id.audio_seekbar);
    // Progress 500 of 1000 is half a minute: 30000 ms.
    bar.setProgress(500);
    shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    assertEquals(30000, pos(p));
    click(p, R.id.audio_next_);
    assertEquals(f[1].getPath(), shadowOf(p.mVideoView_hard).getVideoPath());
    prepared(p);
    click(p, R.id.audio_last);
    assertEquals(f[0].getPath(), shadowOf(p.mVideoView_hard).getVideoPath());
  }

  @Test
  public void subtitles() throws Exception {
    new SharePreferenceUtil(main).savePreference("decode", false);
    File[] f = media("VIDEO_LSIT", "a.mp4");
    File srt = Host.file("Subs/a.srt", 0);
    // One cue, shown from 2 s to 4 s.
    Files.write(srt.toPath(), "1\n00:00:02,000 --> 00:00:04,000\nHello there\n".getBytes("UTF-8"));
    VideoPlayerActivity p = tap(R.id.video_text, 0);
    prepared(p);
    // cxv1_bt3 closes the player and opens the subtitle picker.
    click(p, R.id.cxv1_bt3);
    assertTrue(p.isFinishing());
    Intent toSubs = shadowOf(p).getNextStartedActivity();
    SubtitleActivity s = Robolectric.buildActivity(SubtitleActivity.class, toSubs).setup().get();
    ListView rows = s.findViewById(R.id.cxlistview);
    // The picker's list fills from another thread, so the test waits for the one .srt row.
    Host.await(() -> rows.getAdapter().getCount() == 1);
    // Back from the picker reopens the player on the same video.
    s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(f[0].getPath(), start(shadowOf(s).getNextStartedActivity()).mPath);

    s = Robolectric.buildActivity(SubtitleActivity.class, toSubs).setup().get();
    // Picking row 0 starts the player again with that subtitle.
    shadowOf((ListView) s.findViewById(R.id.cxlistview)).performItemClick(0);
    p = start(shadowOf(s).getNextStartedActivity());
    assertEquals(f[0].getPath(), p.mPath);
    prepared(p);
    TextView sub = p.findViewById(R.id.subtitle);
    // At 0 s no cue is due; 2.5 s later the 2 s to 4 s cue is showing.
    assertEquals("", sub.getText().toString());
    idleFor(2500);
    assertEquals("Hello there", sub.getText().toString());
  }
}
