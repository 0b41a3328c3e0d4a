/*
 * Holds app-wide static playback state. It keeps the subtitle path, the video path, and one
 * current video record. That record stores a resume percent and a screenshot count in a
 * SharedPreferences file named after the video. The constructor loads both values and save()
 * writes them back.
 */
package com.DrariTia.PlayUtil;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class Constant_V1 {
	public static VideoContent mVideoContent;

	public static class VideoContent {
		public String mPath;

		Context mContext;

		public long percent = 0;

		public int shotNum = 0;

		public VideoContent(Context c, String path) {
			// Only the file name is kept, so two videos with the same name in different folders
			// share one preferences file.
			mPath = new File(path).getName();
			mContext = c;
			SharedPreferences setting = mContext.getSharedPreferences(mPath, Context.MODE_PRIVATE);
			percent = setting.getLong("percent", 0);
			shotNum = setting.getInt("shotNum", 0);
		}

		public void save() {
			SharedPreferences setting = mContext.getSharedPreferences(mPath, Context.MODE_PRIVATE);
			setting.edit().putLong("percent", percent).commit();
			setting.edit().putInt("shotNum", shotNum).commit();
		}
	}

	public static String mSubtitle = "";
	public static String mVideoPath = "";
}
