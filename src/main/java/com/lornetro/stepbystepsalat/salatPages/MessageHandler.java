/*
 * Connects BannerHandler's rotation to TViewPager's banner views and its network check.
 */
package com.lornetro.stepbystepsalat.salatPages;

import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.lornetro.stepbystepsalat.BannerHandler;

/** TViewPager's banner rotation. */
class MessageHandler extends BannerHandler {
	private final TViewPager activity;

	MessageHandler(TViewPager activity) {
		this.activity = activity;
	}

	protected ImageView adImage() {
		return activity.adImage;
	}

	protected AdView adView() {
		return activity.adView;
	}

	protected int bannerType() {
		// adBannerId carries the rotation step between messages; BannerHandler acts only on 1 to 3
		// and 5 to 7. For example, a failed ad while on 2 moves it to 3.
		return activity.adBannerId;
	}

	protected void setBannerType(int type) {
		activity.adBannerId = type;
	}

	protected boolean isOnline() {
		return activity.isNetworkAvailable();
	}
}
