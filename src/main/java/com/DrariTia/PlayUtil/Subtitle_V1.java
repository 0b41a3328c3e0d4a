/*
 * Wires subtitles into the software video view. Once the media is prepared, it loads the external
 * subtitle path from Constant_V1 and turns subtitles on. Each text update is logged and written to
 * the activity's subtitle TextView. With hardware playback, nothing is set up.
 */
package com.DrariTia.PlayUtil;

import android.util.Log;
import android.widget.TextView;

import com.DrariTia.R;
import com.DrariTia.VideoPlayerActivity;

import io.vov.vitamio.MediaPlayer;

/**
 * 字幕显示功能
 */
public class Subtitle_V1 {
    VideoPlayerActivity mVideoPlayer;

    public Subtitle_V1(VideoPlayerActivity v) {
        mVideoPlayer = v;
    }

    public void setSubtitle() {
        // Under hardware playback this method does nothing, so it never assigns the activity's
        // mTextView.
        if (!VideoPlayerActivity.canHardPlay) {
            mVideoPlayer.mTextView = (TextView) mVideoPlayer.findViewById(R.id.subtitle);
            // 在 MediaPlayer.OnPreparedListener 内设置字幕
            mVideoPlayer.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {


                    // The path is read only when preparation finishes, so Constant_V1.mSubtitle
                    // must be set before then.
                    mVideoPlayer.mVideoView.setSubPath(Constant_V1.mSubtitle);
                    mVideoPlayer.mVideoView.setSubShown(true);
                }
            });


            // 显示字幕文本
            mVideoPlayer.mVideoView.setOnSubtitleUpdateListener(new MediaPlayer.OnSubtitleUpdateListener() {
                // Bitmap subtitle frames are ignored; only text subtitles are shown.
                @Override
                public void onSubtitleUpdate(byte[] pixels, int width, int height) {
                }

                @Override
                public void onSubtitleUpdate(String text) {
                    Log.i("VitamioDemo", text);
                    mVideoPlayer.mTextView.setText(text);


                }
            });


        }
    }
}
