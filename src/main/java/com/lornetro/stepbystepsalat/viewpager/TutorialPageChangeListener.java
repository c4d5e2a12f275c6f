package com.lornetro.stepbystepsalat.viewpager;

import android.support.v4.view.ViewPager;

/** A swipe moves the tutorial's step and its Prev, Next and Skip labels with the page. */
class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
	private final Tutorial_ViewPager activity;

	TutorialPageChangeListener(Tutorial_ViewPager activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		if (position != activity.currentStep) {
			activity.currentStep = position;
			activity.computeTargetPage(0);
		}
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
