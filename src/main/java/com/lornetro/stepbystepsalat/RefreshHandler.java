/*
 * Connects BannerHandler's rotation to MainActivity's banner views and its network check.
 */
package com.lornetro.stepbystepsalat;

import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

/** MainActivity's banner rotation. */
class RefreshHandler extends BannerHandler {
	private final MainActivity activity;

	RefreshHandler(MainActivity activity) {
		this.activity = activity;
	}

	protected ImageView adImage() {
		return activity.adImage;
	}

	protected AdView adView() {
		return activity.adView;
	}

	protected int bannerType() {
		// adImageMode carries the rotation step between messages; BannerHandler reads and advances
		// it and acts only on 1 to 3 and 5 to 7.
		return activity.adImageMode;
	}

	protected void setBannerType(int type) {
		activity.adImageMode = type;
	}

	protected boolean isOnline() {
		return activity.isNetworkAvailable();
	}
}
