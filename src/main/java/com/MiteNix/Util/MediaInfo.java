/*
 * Plain holder for one media file or folder entry. MediaAdapter also uses it to carry a thumbnail
 * bitmap and the ImageView that asked for it. getIcon picks a drawable from the directory flag,
 * then from the MIME type and the extension of Name.
 */
package com.MiteNix.Util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.DrariTia.R;

public class MediaInfo {
	public String Name;
	public String Path;
	public String type;
	public boolean IsDirectory = false;
	public int icon;
	public Bitmap mBitmap;
	public ImageView mImageView = null;

	public MediaInfo() {

	}

	public MediaInfo(String Name, String Path, boolean IsDirectory) {
		super();
		this.Name = Name;
		this.Path = Path;
		this.IsDirectory = IsDirectory;
	}

	/**
	 * Directory is checked first, and the type comes from Name, not Path. Suffixes are compared
	 * lowercased and without the dot, so "Song.MP3" gets audio_icon_mp3 and "clip.RMVB" gets
	 * vedio_icon_rmvb. An unlisted extension gets the generic audio or video icon, and any other
	 * type gets doc.
	 */
	public int getIcon() {
		if (this.IsDirectory) {
			return R.drawable.folder;
		} else if (MediaUtil.getMIMEType(this.Name).equals("audio/*")) {
			return this.Name.toLowerCase().endsWith("mp3") ? R.drawable.audio_icon_mp3
					: this.Name.toLowerCase().endsWith("wma") ? R.drawable.audio_icon_wma
							: this.Name.toLowerCase().endsWith("ape") ? R.drawable.audio_icon_ape
									: this.Name.toLowerCase().endsWith("ogg") ? R.drawable.audio_icon_ogg
											: this.Name.toLowerCase().endsWith(
													"wv") ? R.drawable.audio_icon_wv
													: this.Name.toLowerCase()
															.endsWith("wav") ? R.drawable.audio_icon_wav
															: R.drawable.audio_icon;
		} else if (MediaUtil.getMIMEType(this.Name).equals("video/*")) {
			return this.Name.toLowerCase().endsWith("mp4") ? R.drawable.vedio_icon_mp4
					: this.Name.toLowerCase().endsWith("avi") ? R.drawable.vedio_icon_avi
							: this.Name.toLowerCase().endsWith("rmvb") ? R.drawable.vedio_icon_rmvb
									: this.Name.toLowerCase().endsWith("3gp") ? R.drawable.vedio_icon_3gp
											: this.Name.toLowerCase().endsWith(
													"flv") ? R.drawable.vedio_icon_flv
													: this.Name.toLowerCase()
															.endsWith("swf") ? R.drawable.vedio_icon_swf
															: R.drawable.vedio_icon;
		} else {
			return R.drawable.doc;
		}
	}
}
