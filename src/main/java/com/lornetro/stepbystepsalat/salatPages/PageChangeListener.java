package com.lornetro.stepbystepsalat.salatPages;

import android.support.v4.view.ViewPager;

/**
 * A swipe moves TViewPager's page index and its Prev and Next buttons with the page, and stops the
 * clip of the page left, as the Stop button does.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final TViewPager activity;

	PageChangeListener(TViewPager activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		if (position != activity.pageIndex) {
			activity.pageIndex = position;
			activity.updatePageControls(0);
			if (!activity.isPaused) {
				activity.openPlay(null);
			}
		}
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
