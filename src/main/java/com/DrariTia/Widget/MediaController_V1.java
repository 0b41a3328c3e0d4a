/*
 * Builds and drives an on-screen playback controller for VideoPlayerActivity: a video bar when
 * type is 0, otherwise an audio panel with a visualizer and a brightness/volume popup. A caller
 * sets type first. setAnchorView then inflates the matching layout, and initControllerView wires
 * the buttons, the seek bar and a battery receiver. setMediaPlayer supplies the player that the
 * buttons, key handling and progress updates call. show places the controller and starts a
 * progress loop on mHandler that stops when the controller hides or the user drags, while a
 * delayed FADE_OUT message hides the video bar. Track changes move the shared StaticData.playId
 * and pass a new file Intent to the activity's creatFun.
 */
package com.DrariTia.Widget;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.MiteNix.SubtitleActivity;
import com.MiteNix.Util.AlertDialogUtil;
import com.MiteNix.Util.StaticData;
import com.DrariTia.AudioVisualizer.AddView_V1;
import com.DrariTia.AudioVisualizer.VisualizerView_V1;
import com.DrariTia.PlayUtil.Constant_V1;
import com.DrariTia.R;
import com.DrariTia.SysUtil.StringUtils_V1;
import com.DrariTia.VideoPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaController_V1 extends FrameLayout {
  /**
   * Default auto-hide delay in ms passed to show(int); dragging the seek bar swaps it for an hour.
   */
  private static final int sDefaultTimeout = 3000;
  /**
   * Message codes handled by mHandler; -100 is handled there as well.
   */
  private static final int FADE_OUT = 1;
  private static final int SHOW_PROGRESS = 2;
  private PopupWindow mWindow;
  private int mAnimStyle;
  private View mRoot;
  private TextView mEndTime;
  private TextView mCurrentTime;
  /**
   * Set by show and cleared by hide; show only places the view when this is false, and the
   * progress loop stops rescheduling once it is false.
   */
  private boolean mShowing;
  /**
   * True from the start to the end of a seek-bar touch; while set, setProgress returns 0 and the
   * loop does not reschedule.
   */
  private boolean mDragging;
  /**
   * When true, the music stream is muted from the start of a drag until its end.
   */
  private boolean mInstantSeeking = true;
  private AudioManager mAM;
  private OnShownListener mShownListener;
  private OnHiddenListener mHiddenListener;
  private View mAnchor;
  private TextView mFileName;
  private OutlineTextView_V1 mInfoView;
  private String mTitle;
  /**
   * Cached by setProgress; onStopTrackingTouch scales the seek bar against it, so it is 0 until
   * the first progress update.
   */
  private long mDuration;
  /**
   * True for the inflated variant, which is shown and hidden by visibility; mWindow is then never
   * created.
   */
  private boolean mFromXml = false;
  /**
   * Audio-only popup holding the shared brightness/volume seek bar mBar.
   */
  private PopupWindow mpPopupWindow;
  private ImageButton mPauseButton;
  ImageButton btn2;
  ImageButton btn3;
  ImageButton btn4;
  ImageButton btn5;
  private ImageView setIcon;
  private SeekBar mBar;
  private RelativeLayout mLayout;
  private ImageView nextImageView;
  private ImageView lastImageview;
  /**
   * Icons for the four video layout modes, indexed by mContext.mLayout from 0 to 3; modes 2 and 3
   * share one icon.
   */
  private int[] screen_icon = new int[] { R.drawable.screen_1, R.drawable.screen_2, R.drawable.screen_0, R.drawable.screen_0 };
  /**
   * System brightness setting (0 to 255) read during audio setup; used when the window has no
   * brightness override.
   */
  private int maxLight = 0;
  /**
   * Selects what mBar adjusts: 0 for window brightness, 1 for music volume.
   */
  private int ajustType = 0;
  /**
   * 0 picks the video layout; any other value picks the audio one, and several checks test for 1
   * exactly. Must be set before setAnchorView, since inflation and wiring branch on it.
   */
  public int type = 0;
  public BatteryReceiver receiver = null;
  private TextView batteryText;
  private TextView timeText;
  private VideoPlayerActivity mContext;
  AudioManager mAudioManager;
  int mMaxVolume;
  public ImageButton mBackButton;
  public ImageButton mForwardButton;
  public ProgressBar mProgress;
  // Refreshes the clock text.
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The message content is ignored; upDateThread sends one every 20 s while playing, and each
      // rewrites the HH:mm clock from the current time.
      SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
      String date = sDateFormat.format(new java.util.Date());
      MediaController_V1.this.timeText.setText(date);
    }
  };
  public MediaPlayerControl mPlayer;
  public AddView_V1 mAddView;
  public VisualizerView_V1 mVisualizerView;
  private Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case SHOW_PROGRESS:
        // Position in ms, or 0 when no player is set or a drag is in progress.
        long pos = MediaController_V1.this.setProgress();
        if ((!MediaController_V1.this.mDragging) && (MediaController_V1.this.mShowing)) {
          msg = obtainMessage(SHOW_PROGRESS);
          // Aligns the next tick with the next whole second of playback: at 12,345 ms it waits 655
          // ms, at 12,000 ms a full 1,000 ms.
          sendMessageDelayed(msg, 1000L - pos % 1000L);
          MediaController_V1.this.updatePausePlay();
        }
        break;
      case FADE_OUT:
        // Only the video controller hides itself on timeout; the audio panel stays until hide is
        // called.
        if (MediaController_V1.this.type == 0)
          MediaController_V1.this.hide();
        break;
      case -100:
        // Steps playId back by one, reads that list entry and restarts playback through creatFun,
        // the same sequence the track listeners use.
        StaticData.playId -= 1;
        String path = StaticData.playLists.get(StaticData.playId).Path;
        VideoPlayerActivity.initData();
        Intent imageIntent = new Intent(MediaController_V1.this.mContext, VideoPlayerActivity.class);
        Uri data = Uri.fromFile(new File(path));
        imageIntent.setData(data);
        // The next file starts with the hardware flag reset to decodeMode.
        VideoPlayerActivity.canHardPlay = VideoPlayerActivity.decodeMode;
        MediaController_V1.this.mContext.creatFun(imageIntent);
      }
    }
  };

  private View.OnClickListener mPauseListener = new View.OnClickListener() {
    public void onClick(View v) {
      MediaController_V1.this.doPauseResume();
      // Restarts the auto-hide timer so the bar stays up after the tap.
      MediaController_V1.this.show(sDefaultTimeout);
    }
  };

  private View.OnClickListener mBackListener = new View.OnClickListener() {
    public void onClick(View v) {
      // Steps 10,000 ms back; the target goes to seekTo without clamping.
      MediaController_V1.this.mPlayer.seekTo(MediaController_V1.this.mPlayer.getCurrentPosition() - 10000L);
    }
  };

  private View.OnClickListener mForwardListener = new View.OnClickListener() {
    public void onClick(View v) {
      MediaController_V1.this.mPlayer.seekTo(MediaController_V1.this.mPlayer.getCurrentPosition() + 10000L);
    }
  };

  private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
    public void onStartTrackingTouch(SeekBar bar) {
      MediaController_V1.this.mDragging = true;
      // An hour-long timeout keeps the bar up while dragging; onStopTrackingTouch restores the
      // default.
      MediaController_V1.this.show(3600000);
      // Stops progress ticks so they don't move the thumb during the drag.
      MediaController_V1.this.mHandler.removeMessages(SHOW_PROGRESS);
      if (MediaController_V1.this.mInstantSeeking)
        MediaController_V1.this.mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
      if (MediaController_V1.this.mInfoView != null) {
        MediaController_V1.this.mInfoView.setText("");
        MediaController_V1.this.mInfoView.setVisibility(View.VISIBLE);
      }
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
    }

    public void onStopTrackingTouch(SeekBar bar) {
      // The bar runs 0 to 1000, so progress is per-mille of mDuration: 250 on a 200,000 ms file
      // seeks to 50,000 ms. Multiplying before dividing keeps precision in long arithmetic.
      MediaController_V1.this.mPlayer.seekTo(MediaController_V1.this.mDuration * bar.getProgress() / 1000L);
      if (MediaController_V1.this.mInfoView != null) {
        MediaController_V1.this.mInfoView.setText("");
        MediaController_V1.this.mInfoView.setVisibility(View.GONE);
      }
      MediaController_V1.this.show(sDefaultTimeout);
      // Drops pending ticks, including the one show just queued. The stream is unmuted whether or
      // not it was muted, and mDragging is cleared before the delayed tick so that tick
      // reschedules itself.
      MediaController_V1.this.mHandler.removeMessages(SHOW_PROGRESS);
      MediaController_V1.this.mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
      MediaController_V1.this.mDragging = false;
      MediaController_V1.this.mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000L);
    }
  };

  /**
   * Window variant: mFromXml is still false here, so the popup is always created; setAnchorView
   * must follow to build the views.
   */
  public MediaController_V1(VideoPlayerActivity context) {
    super(context);
    if ((!this.mFromXml) && (initController(context)))
      initFloatingWindow();
  }

  /**
   * Inflation variant: the controller is its own root, and its children are wired in
   * onFinishInflate once they exist.
   */
  public MediaController_V1(VideoPlayerActivity context, AttributeSet attrs) {
    super(context, attrs);
    this.mRoot = this;
    this.mFromXml = true;
    initController(context);
  }

  public void onFinishInflate() {
    if (this.mRoot != null)
      initControllerView(this.mRoot);
  }

  /**
   * The popup is not focusable and accepts outside touches; mAnimStyle is applied to it at each
   * show, so setAnimationStyle takes effect on the next show.
   */
  private void initFloatingWindow() {
    this.mWindow = new PopupWindow(this.mContext);
    this.mWindow.setFocusable(false);
    this.mWindow.setBackgroundDrawable(null);
    this.mWindow.setOutsideTouchable(true);
    this.mAnimStyle = android.R.style.Animation;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * The window variant discards earlier views, inflates the layout for the current type and sets
   * it as full-width popup content; both variants then rewire listeners. Each call registers
   * another battery receiver with the activity.
   */
  public void setAnchorView(View view) {
    this.mAnchor = view;
    if (!this.mFromXml) {
      removeAllViews();
      // Inflating with this as parent attaches the layout and returns the controller itself, so
      // mRoot is this.
      this.mRoot = makeControllerView();
      this.mWindow.setContentView(this.mRoot);
      this.mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      this.mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    initControllerView(this.mRoot);
  }

  protected View makeControllerView() {
    if (this.type == 0)
      return ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.videocontroller_v1, this);
    return ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.audiocontroller_v1, this);
  }

  private void initControllerView(View v) {
    this.receiver = new BatteryReceiver();
    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    this.mContext.registerReceiver(this.receiver, filter);

    if (this.type == 0) {
      this.timeText = ((TextView)v.findViewById(R.id.time));
      SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
      String date = sDateFormat.format(new java.util.Date());
      this.timeText.setText(date);
      this.batteryText = ((TextView)v.findViewById(R.id.battery));

      this.lastImageview = ((ImageView)v.findViewById(R.id.cxv1_mediacontroller_last));
      this.nextImageView = ((ImageView)v.findViewById(R.id.cxv1_mediacontroller_next));
      this.btn2 = ((ImageButton)v.findViewById(R.id.cxv1_bt2));
      this.btn3 = ((ImageButton)v.findViewById(R.id.cxv1_bt3));
      this.btn4 = ((ImageButton)v.findViewById(R.id.cxv1_bt4));
      this.btn5 = ((ImageButton)v.findViewById(R.id.cxv1_bt5));

      this.mBackButton = ((ImageButton)v.findViewById(R.id.cxv1_mediacontroller_back_pause));
      this.mPauseButton = ((ImageButton)v.findViewById(R.id.cxv1_mediacontroller_play_pause));
      this.mForwardButton = ((ImageButton)v.findViewById(R.id.cxv1_mediacontroller_forward_button));
      this.mProgress = ((ProgressBar)v.findViewById(R.id.cxv1_mediacontroller_seekbar));
      // Looked up on the controller rather than on v; tapping this area hides the bar.
      this.mLayout = ((RelativeLayout)findViewById(R.id.blank_));
      this.mLayout.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          MediaController_V1.this.hide();
        }
      });

      this.mEndTime = ((TextView)v.findViewById(R.id.cxv1_mediacontroller_time_total));
      this.mCurrentTime = ((TextView)v.findViewById(R.id.cxv1_mediacontroller_time_current));
      this.mFileName = ((TextView)v.findViewById(R.id.cxv1_mediacontroller_file_name));
    } else {
      this.timeText = ((TextView)v.findViewById(R.id.time_audio));
      SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
      String date = sDateFormat.format(new java.util.Date());
      this.timeText.setText(date);
      this.batteryText = ((TextView)v.findViewById(R.id.battery_audio));

      this.mVisualizerView = ((VisualizerView_V1)v.findViewById(R.id.visualizerView));
      this.mAddView = new AddView_V1(this.mVisualizerView);
      this.lastImageview = ((ImageView)v.findViewById(R.id.audio_last));
      this.nextImageView = ((ImageView)v.findViewById(R.id.audio_next_));

      // Inflated detached; shown later by the audio layout's btn2 and btn4 inside mpPopupWindow.
      View view = LayoutInflater.from(this.mContext).inflate(R.layout.audio_volumebright_popup_v1, null);
      this.setIcon = ((ImageView)view.findViewById(R.id.set_icon));
      this.mBar = ((SeekBar)view.findViewById(R.id.set_seek));
      this.mBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          if (MediaController_V1.this.ajustType == 0) {
            WindowManager.LayoutParams lpa = MediaController_V1.this.mContext.getWindow().getAttributes();
            // Progress 0 to 100 maps to window brightness clamped to [0.01, 1]: 50 gives 0.5, and
            // 0 gives 0.01, so brightness never reaches 0.
            lpa.screenBrightness = (progress / 100.0F);
            if (lpa.screenBrightness > 1.0F)
              lpa.screenBrightness = 1.0F;
            else if (lpa.screenBrightness < 0.01F) {
              lpa.screenBrightness = 0.01F;
            }
            MediaController_V1.this.mContext.getWindow().setAttributes(lpa);
          } else {
            // Volume mode clamps to the music stream's range and passes no flags, so no system
            // volume UI is shown.
            if (progress > MediaController_V1.this.mMaxVolume)
              progress = MediaController_V1.this.mMaxVolume;
            else if (progress < 0)
              progress = 0;
            MediaController_V1.this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
          }
        }
      });
      ContentResolver contentResolver = this.mContext.getContentResolver();
      // If the setting is missing, maxLight stays 0.
      try {
        this.maxLight = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
      }
      catch (Settings.SettingNotFoundException e) {
      }
      this.mAudioManager = ((AudioManager)this.mContext.getSystemService(Context.AUDIO_SERVICE));
      this.mMaxVolume = this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

      this.btn2 = ((ImageButton)v.findViewById(R.id.audio_bt2));
      this.btn3 = ((ImageButton)v.findViewById(R.id.audio_bt3));
      this.btn4 = ((ImageButton)v.findViewById(R.id.audio_bt4));
      this.btn5 = ((ImageButton)v.findViewById(R.id.audio_bt5));
      this.mBackButton = ((ImageButton)v.findViewById(R.id.audio_pre));
      this.mPauseButton = ((ImageButton)v.findViewById(R.id.audio_paly_pause));
      this.mForwardButton = ((ImageButton)v.findViewById(R.id.audio_next));
      this.mProgress = ((ProgressBar)v.findViewById(R.id.audio_seekbar));
      this.mEndTime = ((TextView)v.findViewById(R.id.audio_end));
      this.mCurrentTime = ((TextView)v.findViewById(R.id.audio_current));
      this.mFileName = ((TextView)v.findViewById(R.id.audio_name));

      this.mLayout = ((RelativeLayout)findViewById(R.id.audio_center));

      // Full-width popup with its own background, focusable so it takes input while open.
      this.mpPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.mpPopupWindow.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.control_top_back));
      this.mpPopupWindow.setFocusable(true);
    }

    // Shared wiring for both layouts; every view looked up above must exist in the inflated
    // layout, or these calls fail with a null reference.
    initMenuBar(v);

    this.mPauseButton.setOnClickListener(this.mPauseListener);
    this.mBackButton.setOnClickListener(this.mBackListener);
    this.mForwardButton.setOnClickListener(this.mForwardListener);

    this.lastImageview.setOnClickListener(this.toLastListener);
    this.nextImageView.setOnClickListener(this.toNextListener);

    if (this.mProgress != null) {
      if ((this.mProgress instanceof SeekBar)) {
        SeekBar seeker = (SeekBar)this.mProgress;
        seeker.setOnSeekBarChangeListener(this.mSeekListener);
      }
      // Progress is kept in per-mille of the duration; setProgress and the seek listener both
      // depend on this 0 to 1000 scale.
      this.mProgress.setMax(1000);
    }
  }

  /**
   * Steps playId back by two and loads that entry: with playId 3 it plays index 1. If the result
   * is below 0, the step is undone and a toast is shown instead.
   */
  public View.OnClickListener toLastListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      StaticData.playId -= 2;
      if (StaticData.playId >= 0) {
        // Resets the saved resume position of the current content to 0 before switching.
        Constant_V1.mVideoContent.percent = 0L;
        Constant_V1.mVideoContent.save();

        // Stops whichever view is active: the hardware view when canHardPlay is set, otherwise the
        // software one; a null view is skipped.
        if (VideoPlayerActivity.canHardPlay) {
          if (MediaController_V1.this.mContext.mVideoView_hard != null)
            MediaController_V1.this.mContext.mVideoView_hard.stopPlayback();
        }
        else if (MediaController_V1.this.mContext.mVideoView != null)
          MediaController_V1.this.mContext.mVideoView.stopPlayback();

        if (MediaController_V1.this.type == 1) {
          // The audio panel releases its visualizer before switching.
          MediaController_V1.this.mVisualizerView.release();
        }
        String path = StaticData.playLists.get(StaticData.playId).Path;
        VideoPlayerActivity.initData();
        Intent imageIntent = new Intent(MediaController_V1.this.mContext, VideoPlayerActivity.class);
        Uri data = Uri.fromFile(new File(path));
        imageIntent.setData(data);
        VideoPlayerActivity.canHardPlay = VideoPlayerActivity.decodeMode;
        MediaController_V1.this.mContext.creatFun(imageIntent);
      } else {
        StaticData.playId += 2;
        Toast.makeText(MediaController_V1.this.mContext, MediaController_V1.this.mContext.getResources().getString(R.string.firston), Toast.LENGTH_LONG).show();
      }
    }
  };

  /**
   * Loads the entry at playId without changing it: with playId 3 and five entries it plays index
   * 3. When playId has reached the list size, only a toast is shown.
   */
  public View.OnClickListener toNextListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (StaticData.playId < StaticData.playLists.size()) {
        Constant_V1.mVideoContent.percent = 0L;
        Constant_V1.mVideoContent.save();
        if (MediaController_V1.this.type == 1) {
          MediaController_V1.this.mVisualizerView.release();
        }
        if (VideoPlayerActivity.canHardPlay) {
          if (MediaController_V1.this.mContext.mVideoView_hard != null)
            MediaController_V1.this.mContext.mVideoView_hard.stopPlayback();
        }
        else if (MediaController_V1.this.mContext.mVideoView != null)
          MediaController_V1.this.mContext.mVideoView.stopPlayback();

        if (StaticData.playLists.size() > StaticData.playId) {
          String path = StaticData.playLists.get(StaticData.playId).Path;
          VideoPlayerActivity.initData();

          Intent imageIntent = new Intent(MediaController_V1.this.mContext, VideoPlayerActivity.class);
          Uri data = Uri.fromFile(new File(path));
          imageIntent.setData(data);
          VideoPlayerActivity.canHardPlay = VideoPlayerActivity.decodeMode;
          MediaController_V1.this.mContext.creatFun(imageIntent);
        }
      }
      else {
        Toast.makeText(MediaController_V1.this.mContext, MediaController_V1.this.mContext.getResources().getString(R.string.laston), Toast.LENGTH_LONG).show();
      }
    }
  };
  /**
   * Posts a clock refresh to handler every 20 s for as long as the active video view reports
   * playing. It ends at the first check that finds playback stopped, so upDate has to be called
   * again to resume refreshes. An interrupt only cuts one sleep short.
   */
  public class upDateThread extends Thread
  {
    public upDateThread()
    {
    }

    public void run()
    {
      if (VideoPlayerActivity.canHardPlay)
      {
        while (MediaController_V1.this.mContext.mVideoView_hard.isPlaying())
        {
          MediaController_V1.this.handler.sendEmptyMessage(0);
          try
          {
            sleep(20000L);
          }
          catch (InterruptedException e)
          {
          }
        }
      }
      else
        while (MediaController_V1.this.mContext.mVideoView.isPlaying())
        {
          MediaController_V1.this.handler.sendEmptyMessage(0);
          try
          {
            sleep(20000L);
          }
          catch (InterruptedException e)
          {
          }
        }
    }
  }
  /**
   * Each call starts a separate thread; earlier threads keep running until their own playing check
   * fails.
   */
  public void upDate()
  {
    new upDateThread().start();
  }

  /**
   * btn2 and btn4 switch on the view id, so one listener gives the video and audio layouts
   * different actions; btn3 and btn5 act the same in both.
   */
  public void initMenuBar(View v) {
    this.btn2.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cxv1_bt2:
          // Cycles the layout mode 0, 1, 2, 3, 0. The icon and the active view's scaling are
          // updated only when mVideoView_ is set.
          if (MediaController_V1.this.mContext.mLayout == 3)
            MediaController_V1.this.mContext.mLayout = 0;
          else {
            MediaController_V1.this.mContext.mLayout += 1;
          }
          if (MediaController_V1.this.mContext.mVideoView_ != null) {
            MediaController_V1.this.btn2.setBackgroundResource(MediaController_V1.this.screen_icon[MediaController_V1.this.mContext.mLayout]);
            if (VideoPlayerActivity.canHardPlay) {
              MediaController_V1.this.mContext.mVideoView_hard.setVideoScale(MediaController_V1.this.mContext.mLayout);
            } else
              MediaController_V1.this.mContext.mVideoView.setVideoLayout(MediaController_V1.this.mContext.mLayout, 0.0F);
          }
          break;
        case R.id.audio_bt2:
          MediaController_V1.this.ajustType = 0;
          MediaController_V1.this.setIcon.setImageResource(R.drawable.weather_sun);
          MediaController_V1.this.mBar.setMax(100);
          // A negative screenBrightness means the window follows the system setting, so the bar
          // starts from maxLight scaled to 0..1: 128 gives about 0.50, progress 50.
          float value = MediaController_V1.this.mContext.getWindow().getAttributes().screenBrightness;
          if (value < 0.0F) {
            value = MediaController_V1.this.maxLight / 255.0F;
          }
          MediaController_V1.this.mBar.setProgress((int)(100.0F * value));

          // The popup is placed at the top of the centre layout.
          MediaController_V1.this.mpPopupWindow.showAtLocation(MediaController_V1.this.mContext.mVideoView_, Gravity.TOP | Gravity.LEFT, 0, MediaController_V1.this.mLayout.getTop());
        }
      }
    });
    this.btn3.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Saves the current position as the resume point, closes the player and opens
        // SubtitleActivity for the entry at playId - 1, passing playId as now_id along with the
        // controller type.
        if (VideoPlayerActivity.canHardPlay)
          Constant_V1.mVideoContent.percent = MediaController_V1.this.mContext.mVideoView_hard.getCurrentPosition();
        else {
          Constant_V1.mVideoContent.percent = MediaController_V1.this.mContext.mVideoView.getCurrentPosition();
        }
        Constant_V1.mVideoContent.save();
        MediaController_V1.this.mContext.finish();
        Intent mIntent = new Intent().setClass(MediaController_V1.this.mContext, SubtitleActivity.class);
        String path = StaticData.playLists.get(StaticData.playId - 1).Path;
        // The path is parsed as a URI string, whereas the track listeners build a file URI.
        Uri data = Uri.parse(path);
        mIntent.putExtra("now_id", StaticData.playId);
        mIntent.setData(data);
        mIntent.putExtra("type", MediaController_V1.this.type);

        MediaController_V1.this.mContext.startActivity(mIntent);
      }
    });
    this.btn4.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cxv1_bt4:
          // Locks touch: while touchEventstatus is false, show does nothing.
          VideoPlayerActivity.touchEventstatus = false;
          Toast.makeText(MediaController_V1.this.mContext, MediaController_V1.this.mContext.getResources()
              .getString(R.string.cxv1_MC_lock), Toast.LENGTH_SHORT).show();
          MediaController_V1.this.hide();
          break;
        case R.id.audio_bt4:
          MediaController_V1.this.ajustType = 1;
          // Volume mode: the bar spans 0 to the stream maximum and starts at the current volume,
          // floored at 0.
          int mVolume = MediaController_V1.this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
          if (mVolume < 0) {
            mVolume = 0;
          }
          MediaController_V1.this.setIcon.setImageResource(R.drawable.speaker);
          MediaController_V1.this.mBar.setMax(MediaController_V1.this.mMaxVolume);
          MediaController_V1.this.mBar.setProgress(mVolume);

          MediaController_V1.this.mpPopupWindow.showAtLocation(MediaController_V1.this.mContext.mVideoView_, Gravity.TOP | Gravity.LEFT, 0, MediaController_V1.this.mLayout.getTop());
        }
      }
    });
    this.btn5.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        new AlertDialogUtil(MediaController_V1.this.mContext, null).set5Star();
      }
    });
  }
  public boolean isShowing() {
    return this.mShowing;
  }

  /**
   * Does nothing unless anchored and showing. Stops the progress loop and then hides by visibility
   * or by dismissing the window. If dismiss throws IllegalArgumentException, the controller still
   * counts as hidden and the listener is still notified.
   */
  public void hide() {
    if ((this.mAnchor != null) && (this.mShowing)) {
      try {
        this.mHandler.removeMessages(SHOW_PROGRESS);
        if (this.mFromXml)
          setVisibility(View.GONE);
        else
          this.mWindow.dismiss();
      }
      catch (IllegalArgumentException e) {
      }
      this.mShowing = false;
      if (this.mHiddenListener != null)
        this.mHiddenListener.onHidden();
    }
  }

  public void setOnShownListener(OnShownListener l) {
    this.mShownListener = l;
  }

  public void setOnHiddenListener(OnHiddenListener l) {
    this.mHiddenListener = l;
  }

  /**
   * Writes position as per-mille of duration (30,000 of 120,000 ms gives 250) and buffering as
   * percent times 10 (40% gives 400). It then caches the duration and updates both time labels.
   * The primary bar is skipped when duration is 0 or less, which avoids dividing by zero.
   */
  private long setProgress() {
    if ((this.mPlayer == null) || (this.mDragging))
      return 0L;
    long position = this.mPlayer.getCurrentPosition();
    long duration = this.mPlayer.getDuration();
    if (this.mProgress != null) {
      if (duration > 0L) {
        long pos = 1000L * position / duration;
        this.mProgress.setProgress((int)pos);
      }
      int percent = this.mPlayer.getBufferPercentage();
      this.mProgress.setSecondaryProgress(percent * 10);
    }
    this.mDuration = duration;
    if (this.mEndTime != null)
      this.mEndTime.setText(StringUtils_V1.generateTime(this.mDuration));
    if (this.mCurrentTime != null)
      this.mCurrentTime.setText(StringUtils_V1.generateTime(position));
    return position;
  }

  /**
   * Any touch on the controller restarts the auto-hide timer and consumes the event.
   */
  public boolean onTouchEvent(MotionEvent event) {
    show(sDefaultTimeout);
    return true;
  }

  /**
   * Trackball events restart the timer but are not consumed.
   */
  public boolean onTrackballEvent(MotionEvent ev) {
    show(sDefaultTimeout);
    return false;
  }

  /**
   * Must be called before show or any button press, since those call the player directly.
   */
  public void setMediaPlayer(MediaPlayerControl player) {
    this.mPlayer = player;
    updatePausePlay();
  }

  public void setInstantSeeking(boolean seekWhenDragging) {
    this.mInstantSeeking = seekWhenDragging;
  }

  public void show() {
    show(sDefaultTimeout);
  }

  public void setFileName(String name) {
    this.mTitle = name;
    if (this.mFileName != null)
      this.mFileName.setText(this.mTitle);
  }

  public void setInfoView(OutlineTextView_V1 v) {
    this.mInfoView = v;
  }

  /**
   * Disables the pause button when the player cannot pause; an IncompatibleClassChangeError from
   * that call is swallowed.
   */
  private void disableUnsupportedButtons() {
    try {
      if ((this.mPauseButton != null) && (!this.mPlayer.canPause()))
        this.mPauseButton.setEnabled(false);
    }
    catch (IncompatibleClassChangeError e) {
    }
  }

  public void setAnimationStyle(int animationStyle) {
    this.mAnimStyle = animationStyle;
  }

  /**
   * Does nothing while touchEventstatus is false. If not yet showing and the anchor has a window,
   * shows by visibility or as a popup at the anchor's bottom-left screen corner, then notifies the
   * listener. It then refreshes the icon and queues a progress tick. Unless timeout is 0, it
   * replaces any pending FADE_OUT with one after timeout ms.
   */
  public void show(int timeout) {
    if (VideoPlayerActivity.touchEventstatus) {
      if ((!this.mShowing) && (this.mAnchor != null) && (this.mAnchor.getWindowToken() != null)) {
        if (this.mPauseButton != null)
          this.mPauseButton.requestFocus();
        disableUnsupportedButtons();
        if (this.mFromXml) {
          setVisibility(View.VISIBLE);
        } else {
          int[] location = new int[2];
          this.mAnchor.getLocationOnScreen(location);
          Rect anchorRect = new Rect(location[0], location[1], location[0] + this.mAnchor.getWidth(),
              location[1] + this.mAnchor.getHeight());
          this.mWindow.setAnimationStyle(this.mAnimStyle);
          this.mWindow.showAtLocation(this.mAnchor, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.bottom);
        }
        this.mShowing = true;
        if (this.mShownListener != null)
          this.mShownListener.onShown();
      }
      updatePausePlay();
      this.mHandler.sendEmptyMessage(SHOW_PROGRESS);
      if (timeout != 0) {
        this.mHandler.removeMessages(FADE_OUT);
        this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(FADE_OUT), timeout);
      }
      // Once the audio panel is visible it clears touchEventstatus, so later show calls do
      // nothing.
      if ((this.type == 1) && (isShowing()))
        VideoPlayerActivity.touchEventstatus = false;
    }
  }

  /**
   * Only the first press of headset hook, play/pause or space toggles playback. Stop pauses only
   * when playing, and back and menu hide the controller; those keys are consumed. Every other key
   * re-shows the controller and goes to default handling.
   */
  public boolean dispatchKeyEvent(KeyEvent event) {
    int keyCode = event.getKeyCode();
    if ((event.getRepeatCount() == 0) && ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
        || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) || (keyCode == KeyEvent.KEYCODE_SPACE))) {
      doPauseResume();
      show(sDefaultTimeout);
      if (this.mPauseButton != null)
        this.mPauseButton.requestFocus();
      return true;
    }
    if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
      if (this.mPlayer.isPlaying()) {
        this.mPlayer.pause();
        updatePausePlay();
      }
      return true;
    }
    if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
      hide();
      return true;
    }
    show(sDefaultTimeout);
    return super.dispatchKeyEvent(event);
  }

  /**
   * Pause icon while playing, play icon otherwise; returns early before the views exist.
   */
  private void updatePausePlay() {
    if ((this.mRoot == null) || (this.mPauseButton == null))
      return;
    if (this.mPlayer.isPlaying())
      this.mPauseButton.setImageResource(R.drawable.controller_pause_button_v1);
    else
      this.mPauseButton.setImageResource(R.drawable.controller_play_button_v1);
  }

  private void doPauseResume() {
    if (this.mPlayer.isPlaying())
      this.mPlayer.pause();
    else
      this.mPlayer.start();
    updatePausePlay();
  }

  public void setEnabled(boolean enabled) {
    if (this.mPauseButton != null)
      this.mPauseButton.setEnabled(enabled);
    if (this.mProgress != null)
      this.mProgress.setEnabled(enabled);
    disableUnsupportedButtons();
    super.setEnabled(enabled);
  }

  /**
   * Stores the activity and audio service; always returns true, so the plain constructor always
   * builds the window.
   */
  private boolean initController(VideoPlayerActivity context) {
    this.mContext = context;
    this.mAM = ((AudioManager)this.mContext.getSystemService(Context.AUDIO_SERVICE));
    return true;
  }

  /**
   * Playback operations the controller calls; positions and durations are handled in ms, matching
   * the 10,000 ms steps and one-second ticks.
   */
  public static abstract interface MediaPlayerControl
  {
    public abstract void start();

    public abstract void pause();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract void seekTo(long msec);

    public abstract boolean isPlaying();

    /**
     * Read as 0 to 100; setProgress multiplies it by 10 for the 0 to 1000 bar.
     */
    public abstract int getBufferPercentage();

    public abstract boolean canPause();

    public abstract boolean canSeekBackward();

    public abstract boolean canSeekForward();
  }

  public static abstract interface OnHiddenListener
  {
    public abstract void onHidden();
  }

  public static abstract interface OnShownListener
  {
    public abstract void onShown();
  }

  /**
   * Turns each battery-changed broadcast into a whole percentage of level over scale: level 45 on
   * scale 100 shows 45%, and level 3 on scale 4 shows 75%.
   */
  private class BatteryReceiver extends BroadcastReceiver
  {
    private BatteryReceiver()
    {
    }

    public void onReceive(Context context, Intent intent)
    {
      int current = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL);
      int total = intent.getExtras().getInt(BatteryManager.EXTRA_SCALE);
      int percent = current * 100 / total;
      MediaController_V1.this.batteryText.setText(percent + "%");
    }
  }
}
