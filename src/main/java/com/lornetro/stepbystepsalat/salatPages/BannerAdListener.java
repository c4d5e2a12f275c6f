package com.lornetro.stepbystepsalat.salatPages;

import com.lornetro.stepbystepsalat.AdListenerImpl;

/** Passes TViewPager's network-ad results to its banner handler. */
class BannerAdListener extends AdListenerImpl {
	BannerAdListener(TViewPager activity) {
		super(activity.handler);
	}
}
