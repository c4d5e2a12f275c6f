/*
 * Supplies the tutorial pager's eight pages: getItem looks up the drawable named tutorial_ plus
 * the position at run time and wraps it in a PageFragment without text.
 */
package com.lornetro.stepbystepsalat.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The tutorial's eight pages, 0 to 7, one picture each (drawable tutorial_0 to tutorial_7). */
class TutorialPagerAdapter extends FragmentPagerAdapter {
	private final Tutorial_ViewPager activity;

	TutorialPagerAdapter(FragmentManager fm, Tutorial_ViewPager activity) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// getIdentifier returns 0 when no drawable has that name, so the count must stay in step
		// with the drawables present.
		int imageId = activity.getResources().getIdentifier("drawable/tutorial_" + position, null,
				activity.getPackageName());
		return PageFragment.newPage(imageId, null, 0);
	}

	@Override
	public int getCount() {
		return 8;
	}
}
