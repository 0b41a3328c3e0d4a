/*
 * Plays video with the platform VideoView and wires it to a MediaController_V1 when the player is
 * prepared. Setting a path or URI records a file name for the controller. The prepared listener
 * saves the video size, starts playback and gives the controller mControl, which forwards each
 * control call back to this view and widens its int results to long. setVideoScale reuses the soft
 * view's layout maths, so it needs the size saved at prepare time.
 */
package com.DrariTia.VideoView;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.DrariTia.Widget.MediaController_V1;

import java.io.File;

/**
 * Hardware decoding through Android's own VideoView. Its int getters don't fit
 * MediaController_V1.MediaPlayerControl, so the controller is handed an adapter.
 */
public class VideoView_Hard_V1 extends VideoView {
	private MediaController_V1 mMediaController;
	private int mVideoWidth;
	private int mVideoHeight;
	private String mFileName;

	public VideoView_Hard_V1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set in the constructor; a later call to setOnPreparedListener replaces it, and then the
		// size is no longer saved and the controller is no longer set up.
		setOnPreparedListener(mPreparedListener);
	}

	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			// Kept for setVideoScale; both stay 0 until the first prepare.
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			start();
			// A controller passed in after prepare is only wired at the next prepare.
			if (mMediaController != null) {
				mMediaController.setAnchorView(VideoView_Hard_V1.this);
				mMediaController.setMediaPlayer(mControl);
				mMediaController.setFileName(mFileName);
				mMediaController.upDate();
				mMediaController.show();
			}
		}
	};

	/**
	 * Each method forwards to this view, turning VideoView's int durations and positions into the
	 * controller's long values.
	 */
	private MediaController_V1.MediaPlayerControl mControl = new MediaController_V1.MediaPlayerControl() {
		public void start() {
			VideoView_Hard_V1.this.start();
		}

		public void pause() {
			VideoView_Hard_V1.this.pause();
		}

		public long getDuration() {
			return VideoView_Hard_V1.this.getDuration();
		}

		public long getCurrentPosition() {
			return VideoView_Hard_V1.this.getCurrentPosition();
		}

		public void seekTo(long msec) {
			VideoView_Hard_V1.this.seekTo(msec);
		}

		public boolean isPlaying() {
			return VideoView_Hard_V1.this.isPlaying();
		}

		public int getBufferPercentage() {
			return VideoView_Hard_V1.this.getBufferPercentage();
		}

		public boolean canPause() {
			return VideoView_Hard_V1.this.canPause();
		}

		public boolean canSeekBackward() {
			return VideoView_Hard_V1.this.canSeekBackward();
		}

		public boolean canSeekForward() {
			return VideoView_Hard_V1.this.canSeekForward();
		}
	};

	public void setMediaController(MediaController_V1 controller) {
		mMediaController = controller;
	}

	@Override
	public void setVideoPath(String path) {
		// Only the last path element is kept, as the name the controller shows.
		mFileName = new File(path).getName();
		super.setVideoPath(path);
	}

	@Override
	public void setVideoURI(Uri uri) {
		mFileName = uri.getLastPathSegment();
		super.setVideoURI(uri);
	}

	public void seekTo(long msec) {
		// Narrows to int so the call reaches VideoView.seekTo(int) instead of calling itself
		// again.
		seekTo((int) msec);
	}

	/**
	 * The same layouts 0-3 as VideoView_Soft_V1.setVideoLayout.
	 */
	public void setVideoScale(int layout) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Aspect ratio 0 means the video's own ratio. Before prepare the saved height is 0, so
		// layoutSize falls back to the window's ratio.
		int[] size = VideoView_Soft_V1.layoutSize(layout, dm.widthPixels, dm.heightPixels,
				mVideoWidth, mVideoHeight, 0);
		lp.width = size[0];
		lp.height = size[1];
		setLayoutParams(lp);
	}
}
