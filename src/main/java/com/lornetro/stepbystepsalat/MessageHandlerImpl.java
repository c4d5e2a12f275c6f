/*
 * Connects BannerHandler's rotation to Salah_List's banner views and its network check.
 */
package com.lornetro.stepbystepsalat;

import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

/** Salah_List's banner rotation. */
class MessageHandlerImpl extends BannerHandler {
	private final Salah_List activity;

	MessageHandlerImpl(Salah_List activity) {
		this.activity = activity;
	}

	protected ImageView adImage() {
		return activity.adImage;
	}

	protected AdView adView() {
		return activity.adView;
	}

	protected int bannerType() {
		// adBannerType carries the rotation step between messages; BannerHandler reads and
		// advances it and acts only on 1 to 3 and 5 to 7.
		return activity.adBannerType;
	}

	protected void setBannerType(int type) {
		activity.adBannerType = type;
	}

	protected boolean isOnline() {
		return activity.isNetworkAvailable();
	}
}
