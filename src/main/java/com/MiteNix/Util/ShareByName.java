/*
 * Starts the system share chooser for a text message, using the Context it was built with.
 */
package com.MiteNix.Util;

import android.content.Context;
import android.content.Intent;

public class ShareByName {
	private Context mContext;

	public ShareByName(Context context) {
		mContext = context;
	}

	/**
	 * Opens the share chooser for a plain text message.
	 */
	public void setShareWithTitle(String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The title is both the subject extra and the chooser's heading.
		mContext.startActivity(Intent.createChooser(intent, title));
	}
}
