/*
 * Reads this app's own versionCode from the package manager.
 */
package com.DrariTia.SysUtil;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtils_V1 {

	/**
	 * 取得应用的 versionCode；读取失败时返回 -1，与任何已保存的版本都不同
	 */
	public static int getVersionCode(Context ctx) {
		try {
			// Flag 0 asks for only the basic package info, which already holds versionCode.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
