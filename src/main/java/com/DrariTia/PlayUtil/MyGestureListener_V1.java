/*
 * Turns touch gestures on the video player into playback controls. A double tap cycles the picture
 * layout and a single tap toggles the media controller. A drag is routed by where it starts across
 * the screen: the right sixth sets music volume, the left sixth sets window brightness, and the
 * middle previews a seek time in a text view. Each slide reads its starting value once, when its
 * sentinel field holds -1 or a negative, and keeps that value as the base for later calls.
 */
package com.DrariTia.PlayUtil;

import android.content.Context;
import android.media.AudioManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.DrariTia.R;
import com.DrariTia.SysUtil.StringUtils_V1;
import com.DrariTia.VideoPlayerActivity;
import com.DrariTia.Widget.MediaController_V1;

public class MyGestureListener_V1 extends GestureDetector.SimpleOnGestureListener {

    /**
     * Duration and position from the controller's player, captured as the seek base whenever
     * riseTime is -1.
     */
    long max;
    long proress;
    VideoPlayerActivity mVideoPlayer;
    AudioManager mAudioManager;
    private int mMaxVolume; // 最大声音
    private ImageView mOperationBg;
    private ImageView mOperationPercent;
    /**
     * -1 means no volume drag has started, so the next volume slide reads the stream's current
     * volume as its base.
     */
    public int mVolume = -1; // 当前声音
    public float mBrightness = -1f; // 当前亮度
    public View mVolumeBrightnessLayout;
    public MediaController_V1 mMediaController;
    public TextView mTextView;
    /**
     * riseTime is never changed here, so while it stays -1 every seek slide re-reads the position.
     * willPosition only holds the previewed target, clamped to the range 0 to max.
     */
    public int riseTime = -1;
    public long willPosition = -1;

    /**
     * Looks the overlay views up once in the activity's layout, so the activity must have set its
     * content view first. The controller reference is copied at this point, so the activity must
     * create its controller before building this listener.
     */
    public MyGestureListener_V1(VideoPlayerActivity activity) {
        mVideoPlayer = activity;
        mAudioManager = (AudioManager) mVideoPlayer.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mOperationBg = (ImageView) mVideoPlayer.findViewById(R.id.cxv1_gestureListener_bg);
        mOperationPercent = (ImageView) mVideoPlayer.findViewById(R.id.cxv1_gestureListener_percent);
        mVolumeBrightnessLayout = mVideoPlayer.findViewById(R.id.cxv1_gestureListener_volume_brightness);
        mMediaController = activity.mMediaController;
        mTextView = (TextView) mVideoPlayer.findViewById(R.id.willtime);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // 在 0 到 3 之间循环切换画面布局
        if (mVideoPlayer.mLayout == 3)
            mVideoPlayer.mLayout = 0;
        else
            mVideoPlayer.mLayout++;
        // Hardware playback uses the hardware view's scale call. Otherwise the layout goes to the
        // software view only if that view exists.
        if (VideoPlayerActivity.canHardPlay)
            mVideoPlayer.mVideoView_hard.setVideoScale(mVideoPlayer.mLayout);
        else if (mVideoPlayer.mVideoView != null)
            mVideoPlayer.mVideoView.setVideoLayout(mVideoPlayer.mLayout, 0);
        // Returning true marks the double tap as handled.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        toggleMediaControlsVisiblity();
        return super.onSingleTapUp(e);
    }

    private void toggleMediaControlsVisiblity() {
        if (mMediaController.isShowing()) {
            mMediaController.hide();
        } else {
            mMediaController.show();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // e1 is the gesture's first down event, so each call measures the whole drag from its
        // start, not the step since the last call. This is why the slide methods add to a fixed
        // base.
        float mOldX = e1.getX(), mOldY = e1.getY();
        int y = (int) e2.getRawY();
        int x = (int) e2.getRawX();
        Display disp = mVideoPlayer.getWindowManager().getDefaultDisplay();
        int windowWidth = disp.getWidth();
        int windowHeight = disp.getHeight();

        // With a width of 1200, the right region starts past x = 1000 and the left region ends
        // below x = 200. A start exactly on 200 or 1000 matches no branch and nothing happens.
        if (mOldX > windowWidth * 5.0 / 6.0)
        // 右边滑动
        {
            // An upward drag gives a positive fraction of the screen height: starting at y 800,
            // now at 500, with height 1000, the value is 0.3.
            onVolumeSlide((mOldY - y) / windowHeight);
        } else if (mOldX < windowWidth / 6.0)
        // 左边滑动
        {
            onBrightnessSlide((mOldY - y) / windowHeight);
        } else if (mOldX < windowWidth * 5.0 / 6.0 && mOldX > windowWidth / 6.0)// 中间部分向后快退，向前快进
        {
            onSeekBarSlide(x - mOldX);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public void onSeekBarSlide(float distance) {
        if (riseTime == -1) {
            proress = mMediaController.mPlayer.getCurrentPosition();
            max = mMediaController.mPlayer.getDuration();
        }
        if (mTextView.getVisibility() != View.VISIBLE) {
            mTextView.setVisibility(View.VISIBLE);
        }
        // Each pixel of horizontal drag moves the target 500 units: a 20-pixel drag right from
        // 60000 gives 70000, which is then clamped.
        willPosition = proress + (long) (500 * distance);
        if (willPosition >= max)
        // 边界
            willPosition = max;
        if (willPosition <= 0)
            willPosition = 0;
        // Only the label is updated here; this method does not seek the player.
        mTextView.setText(StringUtils_V1.generateTime(willPosition));

    }

    public void onVolumeSlide(float percent) {

        // The first volume call of a drag records the base volume and shows the overlay with the
        // volume icon.
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
            mOperationBg.setImageResource(R.drawable.cxv1_ringer_on);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        // The height fraction is scaled to the volume range. With a maximum of 15, a base of 5 and
        // a 0.3 drag, the index is (int) 4.5 + 5 = 9, then clamped to 0 to 15.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;
        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // 变更进度条
        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        // Multiplying before dividing keeps the integer result from truncating to 0. A full width
        // of 300 at index 9 of 15 gives 180.
        lp.width = mVideoPlayer.findViewById(R.id.cxv1_gestureListener_full).getLayoutParams().width * index / mMaxVolume;
        mOperationPercent.setLayoutParams(lp);

    }

    void onBrightnessSlide(float percent) {
        if (mBrightness < 0) {
            // A negative screenBrightness means the window follows the system setting. That case,
            // like 0, starts the drag from 0.5.
            mBrightness = mVideoPlayer.getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            // A tiny positive value is raised to 0.01, so the window is never fully dark.
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
            mOperationBg.setImageResource(R.drawable.cxv1_light_hight);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = mVideoPlayer.getWindow().getAttributes();
        // The drag fraction adds straight to the base: 0.5 plus 0.3 gives 0.8, kept within 0.01 to
        // 1.0.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        mVideoPlayer.getWindow().setAttributes(lpa);
        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        // The bar width is the full width times brightness: 300 at 0.8 gives 240.
        lp.width = (int) (mVideoPlayer.findViewById(R.id.cxv1_gestureListener_full).getLayoutParams().width * lpa.screenBrightness);
        mOperationPercent.setLayoutParams(lp);
    }
}
