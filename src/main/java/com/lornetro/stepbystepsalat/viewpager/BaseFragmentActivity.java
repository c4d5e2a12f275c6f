/*
 * A base activity that holds, for subclasses to set up, a ViewPager, the FragmentPagerAdapter that
 * supplies its pages and a CirclePageIndicator.
 */
package com.lornetro.stepbystepsalat.viewpager;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

/** A screen of pages with a dot indicator. */
public class BaseFragmentActivity extends FragmentActivity {
	protected ViewPager viewPager;
	protected FragmentPagerAdapter pagerAdapter;
	protected CirclePageIndicator pageIndicator;
}
