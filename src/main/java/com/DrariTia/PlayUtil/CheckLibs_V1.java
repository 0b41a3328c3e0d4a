package com.DrariTia.PlayUtil;

import android.app.Activity;
import android.content.Intent;

import com.DrariTia.InitLibsActivity;

import io.vov.vitamio.VitamioInstaller;

import java.io.File;

public class CheckLibs_V1 {

	/**
	 * True once VitamioService has left inited.lock in the library folder. Otherwise the caller is
	 * finished and InitLibsActivity started with what it needs to reopen the caller afterwards.
	 */
	public static boolean checkVideoLibs(Activity ctx, int msgId) {
		if (new File(VitamioInstaller.getLibraryPath(), "inited.lock").exists()) {
			return true;
		}
		Intent src = ctx.getIntent();
		Intent i = new Intent(ctx, InitLibsActivity.class);
		i.putExtras(src);
		i.setData(src.getData());
		i.putExtra("package", ctx.getPackageName());
		i.putExtra("className", ctx.getClass().getName());
		i.putExtra(InitLibsActivity.EXTRA_MSG, ctx.getString(msgId));
		ctx.startActivity(i);
		ctx.finish();
		return false;
	}
}
