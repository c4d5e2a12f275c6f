package com.lornetro.stepbystepsalat.salatPages;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

/** A screen of salah step pages with a dot indicator. */
public class BaseSalahActivity extends FragmentActivity {
	ViewPager pager;
	FragmentPagerAdapter pagerAdapter;
	CirclePageIndicator pageIndicator;
}
