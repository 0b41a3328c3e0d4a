/*
 * Looks up a video's stored thumbnail in the media store by its file path.
 */
package com.MiteNix.Util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class GetThumbnail {

	/**
	 * The thumbnail the media store keeps for this video, or null when it has none.
	 */
	public static Bitmap getVideoThumbnail(Context context, String path) {
		ContentResolver cr = context.getContentResolver();
		// Matches the DATA column exactly, so the path must be spelled as the media store recorded
		// it.
		Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID }, MediaStore.Video.Media.DATA + "=?",
				new String[] { path }, null);
		if (cursor == null) {
			return null;
		}
		// The finally block closes the cursor on every return path.
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// The first matching row's _ID selects the micro-size thumbnail.
			return MediaStore.Video.Thumbnails.getThumbnail(cr, cursor.getLong(0),
					MediaStore.Video.Thumbnails.MICRO_KIND, null);
		} finally {
			cursor.close();
		}
	}
}
