/*
 * Plays video through Vitamio's software decoder on a SurfaceView, and is itself the
 * MediaPlayerControl its controller drives. A player exists only while both a URI and a surface
 * are present: openVideo runs from setVideoURI and from surfaceCreated, and the player is built by
 * whichever of the two comes second. mPrepared guards every player call, so a control used before
 * prepare is ignored, or, for a seek, stored in mSeekWhenPrepared. When the surface is destroyed
 * the position is saved and the player released, so the next surface reopens the video at that
 * position.
 */
package com.DrariTia.VideoView;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.DrariTia.Widget.MediaController_V1;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

/**
 * Software decoding through io.vov.vitamio.MediaPlayer. The player is opened once both the path
 * and the surface are there; when prepared, playback starts at the position asked for and the
 * controller is handed this view.
 */
public class VideoView_Soft_V1 extends SurfaceView implements MediaController_V1.MediaPlayerControl {
	private Uri mUri;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private MediaController_V1 mMediaController;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnSubtitleUpdateListener mOnSubtitleUpdateListener;
	/**
	 * Set in onPrepared and cleared by release, so when true mMediaPlayer is non-null and ready.
	 */
	private boolean mPrepared = false;
	/**
	 * Milliseconds to seek to after the next prepare; 0 means play from the start.
	 */
	private long mSeekWhenPrepared = 0;
	/**
	 * Layout 3, covering the screen, unless setVideoLayout chose another.
	 */
	private int mVideoLayout = 3;
	private float mAspectRatio = 0;

	public VideoView_Soft_V1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The surface callbacks drive openVideo and release, so no player is opened before
		// surfaceCreated.
		getHolder().addCallback(mSHCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceCreated(SurfaceHolder holder) {
			mSurfaceHolder = holder;
			openVideo();
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// The position is kept, so the player reopens where it was.
			mSeekWhenPrepared = getCurrentPosition();
			mSurfaceHolder = null;
			release();
		}
	};

	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			mPrepared = true;
			if (mOnPreparedListener != null)
				mOnPreparedListener.onPrepared(mp);
			// Applies the stored layout now that the video size is known; calls made before
			// prepare only stored it.
			setVideoLayout(mVideoLayout, mAspectRatio);
			// mPrepared is already true, so seekTo goes straight to the player rather than storing
			// the value again.
			if (mSeekWhenPrepared != 0)
				seekTo(mSeekWhenPrepared);
			start();
			if (mMediaController != null) {
				mMediaController.setAnchorView(VideoView_Soft_V1.this);
				mMediaController.setMediaPlayer(VideoView_Soft_V1.this);
				// mUri is non-null here, because openVideo returns early without it.
				mMediaController.setFileName(mUri.getLastPathSegment());
				mMediaController.upDate();
				mMediaController.show();
			}
		}
	};

	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			if (mOnCompletionListener != null)
				mOnCompletionListener.onCompletion(mp);
		}
	};

	private void openVideo() {
		if (mUri == null || mSurfaceHolder == null)
			return;
		// Any earlier player is released first, so a new URI never leaves two players open.
		release();
		try {
			mMediaPlayer = new MediaPlayer(getContext());
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnSubtitleUpdateListener(mOnSubtitleUpdateListener);
			mMediaPlayer.setDataSource(getContext(), mUri);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			// Asynchronous: playback begins later, in mPreparedListener.
			mMediaPlayer.prepareAsync();
		} catch (IOException | IllegalArgumentException e) {
			// On failure no player is kept; a later resume calls openVideo again.
			release();
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			mPrepared = false;
		}
	}

	public void setMediaController(MediaController_V1 controller) {
		mMediaController = controller;
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		// A new video starts from 0 and drops any position saved for the old one.
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnSubtitleUpdateListener(MediaPlayer.OnSubtitleUpdateListener l) {
		mOnSubtitleUpdateListener = l;
	}

	public void setSubPath(String path) {
		if (mMediaPlayer != null)
			mMediaPlayer.setSubPath(path);
	}

	public void setSubShown(boolean shown) {
		if (mMediaPlayer != null)
			mMediaPlayer.setSubShown(shown);
	}

	public void resume() {
		// With no player (after stopPlayback or a lost surface) the video reopens at
		// mSeekWhenPrepared; otherwise playback simply continues.
		if (mMediaPlayer == null)
			openVideo();
		else
			start();
	}

	public void stopPlayback() {
		release();
	}

	/**
	 * Layout 0 the video's own size, 1 the largest that fits the screen, 2 the whole screen, 3 the
	 * smallest that covers it. An aspect ratio of 0 takes the video's own.
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		mVideoLayout = layout;
		mAspectRatio = aspectRatio;
		// Before prepare only the choice is stored, and onPrepared applies it.
		if (!mPrepared)
			return;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = getLayoutParams();
		int[] size = layoutSize(layout, dm.widthPixels, dm.heightPixels, mMediaPlayer.getVideoWidth(),
				mMediaPlayer.getVideoHeight(), aspectRatio);
		lp.width = size[0];
		lp.height = size[1];
		setLayoutParams(lp);
	}

	/**
	 * Returns {width, height}. For example, with a 1920x1080 window and an 800x400 video (ratio
	 * 2.0), layout 0 gives 800x400, layout 1 gives 1920x960, layout 2 gives 1920x1080 and layout 3
	 * gives 2160x1080.
	 */
	static int[] layoutSize(int layout, int windowWidth, int windowHeight, int videoWidth,
			int videoHeight, float aspectRatio) {
		float windowRatio = (float) windowWidth / windowHeight;
		// An explicit ratio wins; with none and a height of 0 the window's ratio is used, so the
		// video fills that dimension.
		float videoRatio = aspectRatio > 0 ? aspectRatio
				: videoHeight > 0 ? (float) videoWidth / videoHeight : windowRatio;
		// A video bigger than the window, or one with width 0, falls through and is fitted as in
		// layout 1.
		if (layout == 0 && videoWidth > 0 && videoWidth <= windowWidth && videoHeight <= windowHeight)
			return new int[] { (int) (videoHeight * videoRatio), videoHeight };
		if (layout == 2)
			return new int[] { windowWidth, windowHeight };
		// Fitting a wider video, or covering with a narrower one, takes the window's width.
		if ((videoRatio > windowRatio) != (layout == 3))
			return new int[] { windowWidth, (int) (windowWidth / videoRatio) };
		// Fitting a narrower video, or covering with a wider one, takes the window's height.
		return new int[] { (int) (windowHeight * videoRatio), windowHeight };
	}

	public void start() {
		if (mPrepared)
			mMediaPlayer.start();
	}

	public void pause() {
		// The isPlaying check also makes pause a no-op before prepare.
		if (isPlaying())
			mMediaPlayer.pause();
	}

	public long getDuration() {
		// -1 tells the controller the duration is not yet known.
		return mPrepared ? mMediaPlayer.getDuration() : -1;
	}

	public long getCurrentPosition() {
		return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(long msec) {
		if (mPrepared) {
			mMediaPlayer.seekTo(msec);
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return mPrepared && mMediaPlayer.isPlaying();
	}

	/**
	 * Local files are read whole, so they are all buffered once prepared.
	 */
	public int getBufferPercentage() {
		return mPrepared ? 100 : 0;
	}

	public boolean canPause() {
		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}
}
