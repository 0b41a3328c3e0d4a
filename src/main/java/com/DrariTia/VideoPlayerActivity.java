/*
 * Plays one media path in either a hardware-decoding or a software-decoding video view, chosen by
 * the static canHardPlay flag, and moves through the shared StaticData playlist as each item
 * completes. onCreate checks the decoder libraries, reads the "decode" preference and calls
 * creatFun. creatFun resolves the path from Constant_V1.mVideoPath or the intent, inflates the
 * matching layout, wires the controller, seeks and sets the orientation. pause stores the position
 * in Constant_V1.mVideoContent, and both onCompletion overloads reset it, clear static state
 * through initData and call creatFun again with the next entry. Touches go to
 * MyGestureListener_V1, and endGesture hides its overlays and applies any pending seek.
 */
package com.DrariTia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.MiteNix.Util.MediaUtil;
import com.MiteNix.Util.SharePreferenceUtil;
import com.MiteNix.Util.StaticData;
import com.DrariTia.PlayUtil.CheckLibs_V1;
import com.DrariTia.PlayUtil.Constant_V1;
import com.DrariTia.PlayUtil.MyGestureListener_V1;
import com.DrariTia.PlayUtil.Subtitle_V1;
import com.DrariTia.VideoView.VideoView_Hard_V1;
import com.DrariTia.VideoView.VideoView_Soft_V1;
import com.DrariTia.Widget.MediaController_V1;
import com.lBKUlxhe.wKJwhHUB135977.Airpush;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class VideoPlayerActivity extends Activity implements
		MediaPlayer.OnCompletionListener, android.media.MediaPlayer.OnCompletionListener {



	/**
	 * After creatFun exactly one of mVideoView and mVideoView_hard is non-null, and mVideoView_
	 * refers to that same view.
	 */
	public VideoView_Soft_V1 mVideoView;
	public VideoView_Hard_V1 mVideoView_hard;
	public SurfaceView mVideoView_;
	public MediaController_V1 mMediaController;
	public TextView mTextView;
	public String mPath = "";
	private int type = 0;
	/**
	 * Set by creatFun and cleared by resume, so the first resume after setup does not force touch
	 * handling on for audio.
	 */
	private boolean isCreat = false;
	public int mLayout = 3;
	MyGestureListener_V1 mFun_MyGestureListener;
	private GestureDetector mGestureDetector;
	public static boolean touchEventstatus = true;// 控制是否可以触发屏幕
	public static boolean canHardPlay = true;// 控制是否硬解码
	/**
	 * Start position from the "time" extra; -1 means start from the saved position in
	 * mVideoContent instead.
	 */
	private long time = -1;
	private ArrayList<String> mList;
	private SharePreferenceUtil mPreferenceUtil;
	/**
	 * Set when the playlist runs out, so pause saves position 0 and the item reopens from the
	 * start.
	 */
	Boolean completedStatus = false;

	/**
	 * Hides the gesture listener's volume/brightness layout and text; endGesture posts message 0
	 * here 500 ms after a release.
	 */
	private Handler mDismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mFun_MyGestureListener.mVolumeBrightnessLayout.getVisibility() == View.VISIBLE) {
				mFun_MyGestureListener.mVolumeBrightnessLayout.setVisibility(View.GONE);
			}
			if (mFun_MyGestureListener.mTextView.getVisibility() == View.VISIBLE) {
				mFun_MyGestureListener.mTextView.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		// nextInt(3) yields 0, 1 or 2, so the imported ad wall starts on about one launch in
		// three.
		if (new Random().nextInt(3) == 1) {
			Airpush airpush = new Airpush(getApplicationContext());
			airpush.startSmartWallAd();
		}

		super.onCreate(icicle);

		// When the decoder libraries are not ready, setup stops here and no controller or view is
		// created.
		if (!CheckLibs_V1.checkVideoLibs(this, R.string.cxv1_init_decoders)) {
			return;
		} else {
			mList = new ArrayList<String>();

			mPreferenceUtil = new SharePreferenceUtil(this);

			// The preference is kept in the static decodeMode so that onCompletion can restore
			// canHardPlay before it rebuilds the player.
			decodeMode = mPreferenceUtil.getPreferenceValue("decode", true);
			canHardPlay = decodeMode;
			creatFun(null);
		}
	}

	/**
	 * A null intent means first setup: the launching intent supplies the playlist name and start
	 * index. Calls from onCompletion and onNewIntent pass their own intent and keep the loaded
	 * playlist.
	 */
	public void creatFun(Intent intent) {

		isCreat = true;
		// An empty stored path, as initData leaves it, means the path is read from the intent;
		// otherwise the stored path is reused.
		if (Constant_V1.mVideoPath == "") {
			if (intent == null) {
				intent = getIntent();
				String listNam = intent.getStringExtra("now_list");
				StaticData.playId = intent.getIntExtra("now_id", 0);
				mList = mPreferenceUtil.getPreferencesArray(listNam);

				StaticData.playLists = MediaUtil.setFileInfoByPath(mList);
			}
			time = intent.getLongExtra("time", -1);
			mPath = intent.getStringExtra("path");

			if (TextUtils.isEmpty(mPath)) {
				mPath = intent.getData().toString();
				mPath = mPath.replace("file://", "");
				String[] array = mPath.split("\\.");
				if (array.length == 1) {
					mPath = Environment.getExternalStorageDirectory() + "/demo.flv";
				}
			} else {
				if (intent.getData() != null) {
					mPath = intent.getData().toString();
				}
			}
			Constant_V1.mVideoPath = mPath;
		} else {
			mPath = Constant_V1.mVideoPath;
		}

		// The recent list gets the entry at playId before the increment below, so it is the item
		// now opening.
		if (!change && StaticData.playLists.size() > 0)
			mPreferenceUtil.addList(StaticData.playLists.get(StaticData.playId).Path, StaticData.RECENTLIST);

		Constant_V1.mVideoContent = new Constant_V1.VideoContent(this, mPath);

		if (canHardPlay) {
			this.setContentView(R.layout.videoview_hard_v1);
			mVideoView_hard = (VideoView_Hard_V1) findViewById(R.id.vv);

			mVideoView_ = (VideoView_Hard_V1) findViewById(R.id.vv);
			mVideoView = null;
		} else {
			this.setContentView(R.layout.videoview_soft_v1);
			mVideoView = (VideoView_Soft_V1) findViewById(R.id.surface_view);

			mVideoView_ = (VideoView_Soft_V1) findViewById(R.id.surface_view);
			mVideoView_hard = null;
		}
		System.out.println(canHardPlay ? "\u04f2\ufffd\ufffd\ufffd\ufffd" : "\ufffd\ufffd\ufffd\ufffd\ufffd");

		// The increment leaves playId on the next entry. Example with three items and now_id 0:
		// setup makes it 1, and completions play 1 and then 2. playId then reaches 3, which equals
		// the size, and the activity finishes.
		if (change == false)
			StaticData.playId++;
		// change suppresses the recent-list add and the increment for one creatFun call only.
		change = false;

		// The controller is built once and reused each time creatFun rebuilds the view.
		if (mMediaController == null) {
			mMediaController = new MediaController_V1(VideoPlayerActivity.this);
		}

		{
			String audioEx = MediaUtil.getMIMEType(mPath);

			if (audioEx.equals("audio/*")) {
				touchEventstatus = true;
				type = 1;
			} else {
				type = 0;
			}
		}

		mMediaController.setType(type);

		if (canHardPlay) {
			mVideoView_hard.setMediaController(mMediaController);
			if (mPath.startsWith("http:")) {
				mVideoView_hard.setVideoURI(Uri.parse(mPath));
			} else
				mVideoView_hard.setVideoPath(mPath);
			mVideoView_hard.setOnCompletionListener(this);
			mVideoView_hard.requestFocus();
			// With no requested time, playback seeks to the saved position, or to 0 when that
			// equals the view's duration.
			if (time < 0) {
				if (mVideoView_hard.getDuration() != Constant_V1.mVideoContent.percent)
					mVideoView_hard.seekTo(Constant_V1.mVideoContent.percent);
				else
					mVideoView_hard.seekTo(0L);
			} else
				mVideoView_hard.seekTo(time);
		} else {
			mVideoView.setMediaController(mMediaController);

			if (mPath.startsWith("http:")) {
				mVideoView.setVideoURI(Uri.parse(mPath));
			} else
				mVideoView.setVideoPath(mPath);
			mVideoView.setOnCompletionListener(this);
			mVideoView.requestFocus();
			if (time < 0) {
				if (mVideoView.getDuration() != Constant_V1.mVideoContent.percent)
					mVideoView.seekTo(Constant_V1.mVideoContent.percent);
				else
					mVideoView.seekTo(0L);
			} else
				mVideoView.seekTo(time);
		}

		/* 显示字幕 */
		new Subtitle_V1(this).setSubtitle();

		// A new listener and detector are made on each setup because the layout and views are
		// replaced.
		mFun_MyGestureListener = new MyGestureListener_V1(this);
		mGestureDetector = new GestureDetector(this, mFun_MyGestureListener);

		if (type == 0) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		pause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		resume();

	}

	/**
	 * Saves the position only for video; audio is paused by neither branch. For the hardware view
	 * the save is skipped while change is set.
	 */
	public void pause() {
		if (mVideoView != null) {
			if (type == 0) {
				if (completedStatus) {
					Constant_V1.mVideoContent.percent = 0;
					Constant_V1.mVideoContent.save();
				} else {
					Constant_V1.mVideoContent.percent = mVideoView.getCurrentPosition();
					Constant_V1.mVideoContent.save();
				}
				if (mVideoView != null)
					mVideoView.pause();
			}

		} else if (mVideoView_hard != null) {
			if (type == 0) {
				if (completedStatus) {
					Constant_V1.mVideoContent.percent = 0;
					Constant_V1.mVideoContent.save();
				} else {
					Constant_V1.mVideoContent.percent = mVideoView_hard.getCurrentPosition();
					if (!change)
						Constant_V1.mVideoContent.save();
				}
				if (mVideoView_hard != null)
					mVideoView_hard.pause();
			}

		}
	}

	/**
	 * The view is chosen by canHardPlay, not by which field is non-null.
	 */
	public void resume() {
		if (type == 1 && !isCreat) {
			touchEventstatus = true;

		}
		if (canHardPlay) {
			if (mVideoView_hard != null) {

				mVideoView_hard.resume();
			}

		} else {
			if (mVideoView != null) {
				mVideoView.resume();

			}
		}

		isCreat = false;
	}

	/**
	 * The hardware view is checked first; the software view is stopped only when no hardware view
	 * exists.
	 */
	public void destroy() {
		if (mVideoView_hard != null) {
			if (mVideoView_hard != null)
				mVideoView_hard.stopPlayback();
		} else {
			if (mVideoView != null)
				mVideoView.stopPlayback();
		}
	}

	/**
	 * The controller's receiver is unregistered and the process ends, which also drops static
	 * state such as playId and canHardPlay.
	 */
	protected void onDestroy() {
		super.onDestroy();

		destroy();
		// A player closed before its setup (decoders not ready) has no controller.
		if (mMediaController != null) {
			if (mMediaController.type == 1) {
				mMediaController.mVisualizerView.release();
			}
			unregisterReceiver(mMediaController.receiver);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector gets each event first; an ACTION_UP it does not consume ends the
		// gesture.
		if (touchEventstatus) {
			if (mGestureDetector.onTouchEvent(event)) {
				return true;
			}

			// 处理手势结束
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				endGesture();
				break;
			}
		}
		return super.onTouchEvent(event);

	}

	/** 手势结束 */
	private void endGesture() {
		// Resetting these to -1 makes the listener read fresh start values on the next gesture.
		mFun_MyGestureListener.mVolume = -1;
		mFun_MyGestureListener.mBrightness = -1f;
		mFun_MyGestureListener.riseTime = -1;
		// Removing the pending message first leaves one hide pending, timed from the latest
		// release.
		mDismissHandler.removeMessages(0);
		mDismissHandler.sendEmptyMessageDelayed(0, 500);

		// 更新进度
		if (mFun_MyGestureListener.willPosition >= 0) {
			// willPosition stays -1 when no seek was dragged; a dragged position, 0 included,
			// seeks once on release and is then cleared.
			mMediaController.mPlayer.seekTo(mFun_MyGestureListener.willPosition);
			mFun_MyGestureListener.willPosition = -1;
		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the software view is re-laid out with mLayout on a configuration change.
		if (!canHardPlay)
			if (mVideoView != null)
				mVideoView.setVideoLayout(mLayout, 0);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * While touch is off and video is playing, volume keys seek by 10000 ms. Example: at 65000 ms,
	 * volume down seeks to 75000. Any other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (type == 0) {
				touchEventstatus = true;
				mMediaController.show();
			}
		}

		// volume down skips forward, volume up skips back
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && !touchEventstatus && type == 0) {
			if (canHardPlay) {
				mVideoView_hard.seekTo(mVideoView_hard.getCurrentPosition() + 10000);
			} else {
				mVideoView.seekTo(mVideoView.getCurrentPosition() + 10000);
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && !touchEventstatus && type == 0 && type == 0) {
			if (canHardPlay) {
				mVideoView_hard.seekTo(mVideoView_hard.getCurrentPosition() - 10000);
			} else {
				mVideoView.seekTo(mVideoView.getCurrentPosition() - 10000);
			}
		} else {
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}

	/**
	 * Completion callback for the hardware view's platform player; it follows the same steps as
	 * the other overload.
	 */
	@Override
	public void onCompletion(android.media.MediaPlayer mp) {

		if (StaticData.playId < StaticData.playLists.size()) {
			Constant_V1.mVideoContent.percent = 0;
			Constant_V1.mVideoContent.save();
			if (mVideoView_hard != null)
				mVideoView_hard.stopPlayback();

			String path = StaticData.playLists.get(StaticData.playId).Path;
			// initData clears the stored path so that creatFun reads the next path from this
			// intent.
			initData();
			android.content.Intent intent = new Intent(this, VideoPlayerActivity.class);
			Uri uri = Uri.fromFile(new File(path));
			intent.setData(uri);
			canHardPlay = decodeMode;
			creatFun(intent);

		} else {
			completedStatus = true;
			finish();
		}
	}

	/**
	 * Resets the static subtitle and path and turns touch handling back on.
	 */
	public static void initData() {
		Constant_V1.mSubtitle = "";
		Constant_V1.mVideoPath = "";
		touchEventstatus = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		creatFun(intent);
	}

	public static boolean decodeMode;
	/**
	 * While true, creatFun skips the recent-list add and the playId increment, and the hardware
	 * pause skips its save; creatFun clears it.
	 */
	public static boolean change = false;

	/**
	 * Completion callback for the software view's player. It stops that view, resets the saved
	 * position to 0 and opens the next playlist path as a file URI.
	 */
	public void onCompletion(MediaPlayer player) {
		if (StaticData.playId < StaticData.playLists.size()) {
			if (mVideoView != null)
				mVideoView.stopPlayback();
			Constant_V1.mVideoContent.percent = 0;
			Constant_V1.mVideoContent.save();
			String path = StaticData.playLists.get(StaticData.playId).Path;
			initData();
			android.content.Intent intent = new Intent(this, VideoPlayerActivity.class);
			Uri uri = Uri.fromFile(new File(path));
			intent.setData(uri);
			canHardPlay = decodeMode;
			creatFun(intent);

		} else {
			completedStatus = true;
			finish();
		}

	}
}
