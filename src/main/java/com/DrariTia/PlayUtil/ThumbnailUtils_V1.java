package com.DrariTia.PlayUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;

public class ThumbnailUtils_V1 {

	/**
	 * A frame of the video at timeUs (microseconds; below 0 any frame the retriever picks),
	 * 96 x 96 for MICRO_KIND, otherwise with its longer side at most 512. Null when no frame can
	 * be had.
	 */
	public static Bitmap createVideoThumbnail(Context ctx, String filePath, int kind, long timeUs) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			bitmap = timeUs < 0 ? retriever.getFrameAtTime() : retriever.getFrameAtTime(timeUs);
		} catch (RuntimeException ex) {
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
			}
		}
		if (bitmap == null) {
			return null;
		}
		if (kind == Thumbnails.MICRO_KIND) {
			return ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (max > 512) {
			float scale = 512f / max;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(scale * bitmap.getWidth()),
					Math.round(scale * bitmap.getHeight()), true);
		}
		return bitmap;
	}
}
