package com.lornetro.stepbystepsalat.salatPages;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lornetro.stepbystepsalat.viewpager.PageFragment;

/**
 * TViewPager's pages, stage + 1 of them. Page i shows the posture whose clip playAudio plays for
 * page i: its picture (drawable posture_NAME) and its text (string posture_NAME) in the stored
 * text size, NAME being the clip's name without voice, school or number.
 */
class StepPagerAdapter extends FragmentPagerAdapter {
	private final TViewPager activity;

	StepPagerAdapter(FragmentManager fm, TViewPager activity, int salahTag) {
		super(fm);
		this.activity = activity;
	}

	private int[] clips() {
		switch (activity.stage) {
		case 16: return activity.stepAudioA;
		case 23: return activity.stepAudioB;
		case 25: return activity.stepAudioC;
		case 29: return activity.stepAudioD;
		case 20: return activity.stepAudioE;
		case 30: return activity.stepAudioF;
		case 32: return activity.stepAudioG;
		case 38: return activity.stepAudioH;
		}
		return new int[] { activity.stepAudioA[0] };
	}

	@Override
	public Fragment getItem(int position) {
		Resources res = activity.getResources();
		String posture = res.getResourceEntryName(clips()[position])
				.replaceAll("_(female|male|hanfi)", "").replaceAll("[0-9]", "");
		String text = "Step " + (position + 1) + " of " + getCount() + "\n\n"
				+ res.getString(res.getIdentifier("posture_" + posture, "string", activity.getPackageName()));
		int imageId = res.getIdentifier("drawable/posture_" + posture, null, activity.getPackageName());
		return PageFragment.newPage(imageId, text, activity.settings.getTextSize());
	}

	@Override
	public int getCount() {
		return activity.stage + 1;
	}
}
