package com.DrariTia.SysUtil;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileUtils_V1 {

	/**
	 * 取得绝对规范路径，如果转换出错，直接回调 f.getAbsolutePath();
	 */
	public static String getCanonical(File f) {
		String path = null;
		try {
			// A null file gives null without reaching the catch.
			path = (f == null) ? null : f.getCanonicalPath();
		}
		catch (IOException e) {
			path = f.getAbsolutePath();
		}
		return path;
	}

	/**
	 * 使用URI的getPath，有可能为null，这里只是简单的判断下如果是以file://开头则截取，否则直接借助于Uri.decode方法转码 &
	 * %在文件名中也是合法字符，如果使用URI方法编码会有问题
	 */
	public static String getPath(String uri) {
		return StringUtils_V1.isBlank(uri) ? null : (uri.startsWith("file://") && uri.length() > 7) ? Uri.decode(uri
				.substring(7)) : Uri.decode(uri);
	}

	/**
	 * 获取文件路径的名称
	 */
	public static String getName(String uri) {
		String path = getPath(uri);
		return path != null ? new File(path).getName() : null;
	}

	/**
	 * 递归删除文件夹，文件夹必须存在且为文件夹
	 */
	public static void deleteDir(File dir) {
		if (dir.exists() && dir.isDirectory()) {
			// Children go first, since File.delete fails on a non-empty folder. A folder that can't
			// be listed gives null; deleting it is still tried.
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						deleteDir(file);
					}
					file.delete();
				}
			}
			dir.delete();
		}
	}
}
