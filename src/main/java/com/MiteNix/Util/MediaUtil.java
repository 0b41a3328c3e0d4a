/*
 * Static helpers for the file browser. File types are decided only by extension, against three
 * fixed lists. The class lists one folder sorted for display, walks folder trees to fill
 * MainBrowerActivity's shared video and audio lists or a subtitle list, formats a details text,
 * and offers comparators for sorting by name, size, date or extension.
 */
package com.MiteNix.Util;

import android.content.Context;
import android.os.Environment;

import com.MiteNix.MainBrowerActivity;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MediaUtil {
	/**
	 * Extensions are lower case, because getMIMEType lower-cases a name's extension before looking
	 * it up.
	 */
	private static final List<String> VIDEO = Arrays.asList("mp4", "avi", "rmvb", "rm", "3gp",
			"flv", "swf", "mkv", "wmv", "mov", "mpg", "mpeg", "m4v", "ts", "webm", "f4v", "asf", "vob");
	private static final List<String> AUDIO = Arrays.asList("mp3", "wma", "ape", "ogg", "wv",
			"wav", "flac", "aac", "m4a", "amr", "mid");
	private static final List<String> SUBTITLE = Arrays.asList("srt", "ass", "ssa", "smi", "sub");

	/**
	 * By the extension after the last dot, ignoring case: "video/*", "audio/*", "subtitle/*", or
	 * "*\/*" for anything else.
	 */
	public static String getMIMEType(String name) {
		int dot = name.lastIndexOf(".");
		String end = name.substring(dot + 1).toLowerCase(Locale.US);
		// Without a dot, the substring above is the whole name, but the name is still treated as
		// untyped here.
		if (dot < 0) {
			return "*/*";
		} else if (VIDEO.contains(end)) {
			return "video/*";
		} else if (AUDIO.contains(end)) {
			return "audio/*";
		} else if (SUBTITLE.contains(end)) {
			return "subtitle/*";
		}
		return "*/*";
	}

	public static boolean hasSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static ArrayList<MediaInfo> setFileInfoByPath(ArrayList<String> paths) {
		ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
		for (String path : paths) {
			// Each path becomes a non-folder entry named by its last path element.
			MediaInfo f = new MediaInfo(new File(path).getName(), path, false);
			f.type = getMIMEType(f.Name);
			list.add(f);
		}
		return list;
	}

	public static ArrayList<String> setPathByFileInfo(ArrayList<MediaInfo> list) {
		ArrayList<String> paths = new ArrayList<String>();
		for (MediaInfo f : list) {
			paths.add(f.Path);
		}
		return paths;
	}

	/**
	 * One folder's entries, folders first, each part by name; null when the folder can't be
	 * listed.
	 */
	public static ArrayList<MediaInfo> getFiles(Context context, String path) {
		// listFiles returns null for a path that is not a directory or cannot be read.
		File[] files = new File(path).listFiles();
		if (files == null) {
			return null;
		}
		ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
		for (File f : files) {
			list.add(new MediaInfo(f.getName(), f.getAbsolutePath(), f.isDirectory()));
		}
		// Only Name and IsDirectory are used; type is not set on these entries.
		Collections.sort(list, new Comparator<MediaInfo>() {
			@Override
			public int compare(MediaInfo a, MediaInfo b) {
				if (a.IsDirectory != b.IsDirectory) {
					return a.IsDirectory ? -1 : 1;
				}
				return a.Name.compareToIgnoreCase(b.Name);
			}
		});
		return list;
	}

	/**
	 * Walks dir and its subfolders. Type -1 adds videos and audio to MainBrowerActivity's
	 * currentVideoList and currentAudioList as they are found; type 2 adds subtitle files to list.
	 * A null filter takes every entry. Returns list.
	 */
	public static ArrayList<MediaInfo> getVideoFile(ArrayList<MediaInfo> list, File dir, int type,
			FileFilter filter) {
		// The filter applies at every level, so one that rejects folders also stops the walk from
		// descending.
		File[] files = dir.listFiles(filter);
		if (files == null) {
			return list;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// The recursion shares list and the static lists, so results from every depth land
				// in the same places.
				getVideoFile(list, f, type, filter);
				continue;
			}
			String mime = getMIMEType(f.getName());
			MediaInfo info = new MediaInfo(f.getName(), f.getAbsolutePath(), false);
			info.type = mime;
			// Type -1 leaves list unchanged and adds to the static lists, which are never cleared
			// here, so a second walk adds the same files again.
			if (type == -1 && mime.equals("video/*")) {
				MainBrowerActivity.currentVideoList.add(info);
			} else if (type == -1 && mime.equals("audio/*")) {
				MainBrowerActivity.currentAudioList.add(info);
			} else if (type == 2 && mime.equals("subtitle/*")) {
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * The text of the details dialog.
	 */
	public static String getDetail(File f) {
		// The date is shown in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		return "Name: " + f.getName() + "\nPath: " + f.getParent() + "\nSize: "
				+ getSize(f.length()) + "\nType: " + getMIMEType(f.getName()) + "\nDate: "
				+ format.format(new Date(f.lastModified()));
	}

	private static String getSize(long size) {
		// 1023 gives "1023 B", 1536 gives "1.50 KB" and 1048576 gives "1.00 MB".
		if (size < 1024) {
			return size + " B";
		} else if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.2f KB", size / 1024.0);
		}
		return String.format(Locale.US, "%.2f MB", size / (1024.0 * 1024));
	}

	public static class FileComparatorName implements Comparator<MediaInfo> {
		@Override
		public int compare(MediaInfo a, MediaInfo b) {
			return a.Name.compareToIgnoreCase(b.Name);
		}
	}

	public static class FileComparatorSize implements Comparator<MediaInfo> {
		@Override
		public int compare(MediaInfo a, MediaInfo b) {
			// Reads the sizes from disk on each comparison; File.length gives 0 for a missing
			// file.
			return Long.compare(new File(a.Path).length(), new File(b.Path).length());
		}
	}

	/**
	 * Newest first.
	 */
	public static class FileComparatorDate implements Comparator<MediaInfo> {
		@Override
		public int compare(MediaInfo a, MediaInfo b) {
			// b is compared before a, which reverses the order so newer files come first.
			return Long.compare(new File(b.Path).lastModified(), new File(a.Path).lastModified());
		}
	}

	/**
	 * By extension, then by name.
	 */
	public static class FileComparatorFormat implements Comparator<MediaInfo> {
		@Override
		public int compare(MediaInfo a, MediaInfo b) {
			// A name without a dot uses the whole name as its extension.
			String ea = a.Name.substring(a.Name.lastIndexOf(".") + 1);
			String eb = b.Name.substring(b.Name.lastIndexOf(".") + 1);
			int c = ea.compareToIgnoreCase(eb);
			return c != 0 ? c : a.Name.compareToIgnoreCase(b.Name);
		}
	}
}
