package com.lBKUlxhe.wKJwhHUB135977;

import android.content.Context;

/**
 * Stand-in for the Airpush ad SDK, which is not rebuilt here: it shows no ad.
 */
public class Airpush {

	public Airpush(Context context) {
	}

	public void startSmartWallAd() {
	}

	public void startPushNotification(boolean test) {
	}

	public void startIconAd() {
	}
}
