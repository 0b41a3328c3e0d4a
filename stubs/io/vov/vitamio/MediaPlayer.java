/*
 * Forwards playback calls and listeners to android.media.MediaPlayer, passing this object to the
 * listeners. setSubPath reads an SRT file into cues. setSubShown runs a main-looper check every
 * 100 ms that reports a cue's text when it changes, and "" between cues.
 */
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Vitamio's software decoder engine, which can't be had here. Playback is handed to
 * android.media.MediaPlayer; a subtitle file is read here as SRT, and each cue's text is reported
 * through OnSubtitleUpdateListener as playback reaches it ("" once it ends).
 */
public class MediaPlayer {
  private static final Pattern CUE_TIME = Pattern.compile(
      "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");
  private static final int SUBTITLE_CHECK_MS = 100;

  private final android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final List<Cue> mCues = new ArrayList<Cue>();
  private OnSubtitleUpdateListener mSubtitleListener;
  private String mShownText = "";

  public MediaPlayer(Context ctx) {
  }

  public void setDataSource(Context ctx, Uri uri) throws IOException {
    mPlayer.setDataSource(ctx, uri);
  }

  public void setDisplay(SurfaceHolder sh) {
    mPlayer.setDisplay(sh);
  }

  public void prepare() throws IOException {
    mPlayer.prepare();
  }

  public void prepareAsync() {
    mPlayer.prepareAsync();
  }

  public void start() {
    mPlayer.start();
  }

  public void pause() {
    mPlayer.pause();
  }

  public boolean isPlaying() {
    return mPlayer.isPlaying();
  }

  public void seekTo(long msec) {
    mPlayer.seekTo((int) msec);
  }

  public long getDuration() {
    return mPlayer.getDuration();
  }

  public long getCurrentPosition() {
    return mPlayer.getCurrentPosition();
  }

  public int getVideoWidth() {
    return mPlayer.getVideoWidth();
  }

  public int getVideoHeight() {
    return mPlayer.getVideoHeight();
  }

  public void release() {
    mHandler.removeCallbacks(mSubtitleCheck);
    mPlayer.release();
  }

  public void setOnPreparedListener(final OnPreparedListener listener) {
    mPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(android.media.MediaPlayer mp) {
        listener.onPrepared(MediaPlayer.this);
      }
    });
  }

  public void setOnCompletionListener(final OnCompletionListener listener) {
    mPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(android.media.MediaPlayer mp) {
        listener.onCompletion(MediaPlayer.this);
      }
    });
  }

  public void setOnSubtitleUpdateListener(OnSubtitleUpdateListener listener) {
    mSubtitleListener = listener;
  }

  /**
   * Reads the cues of an SRT file; a file that can't be read gives none.
   */
  public void setSubPath(String path) {
    mCues.clear();
    try (BufferedReader reader = new BufferedReader(
        new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
      Cue cue = null;
      String line;
      while ((line = reader.readLine()) != null) {
        Matcher m = CUE_TIME.matcher(line);
        if (m.find()) {
          cue = new Cue(toMillis(m, 1), toMillis(m, 5));
          mCues.add(cue);
        } else if (line.trim().length() == 0) {
          cue = null;
        } else if (cue != null) {
          cue.text = cue.text.length() == 0 ? line : cue.text + "\n" + line;
        }
      }
    } catch (IOException e) {
    }
  }

  public void setSubShown(boolean shown) {
    mHandler.removeCallbacks(mSubtitleCheck);
    if (shown)
      mHandler.post(mSubtitleCheck);
  }

  private static long toMillis(Matcher m, int group) {
    return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
        + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
  }

  private final Runnable mSubtitleCheck = new Runnable() {
    @Override
    public void run() {
      long position = mPlayer.getCurrentPosition();
      String text = "";
      for (Cue cue : mCues) {
        if (position >= cue.start && position < cue.end) {
          text = cue.text;
          break;
        }
      }
      if (!text.equals(mShownText) && mSubtitleListener != null) {
        mShownText = text;
        mSubtitleListener.onSubtitleUpdate(text);
      }
      mHandler.postDelayed(this, SUBTITLE_CHECK_MS);
    }
  };

  private static class Cue {
    final long start;
    final long end;
    String text = "";

    Cue(long start, long end) {
      this.start = start;
      this.end = end;
    }
  }

  public interface OnPreparedListener {
    void onPrepared(MediaPlayer mp);
  }

  public interface OnCompletionListener {
    void onCompletion(MediaPlayer mp);
  }

  public interface OnSubtitleUpdateListener {
    void onSubtitleUpdate(String text);

    void onSubtitleUpdate(byte[] pixels, int width, int height);
  }
}
