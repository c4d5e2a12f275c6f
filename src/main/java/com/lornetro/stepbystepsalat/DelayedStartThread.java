package com.lornetro.stepbystepsalat;

import android.content.Intent;

import com.lornetro.stepbystepsalat.viewpager.Tutorial_ViewPager;

/**
 * Shows Splash for a short while, then opens the tutorial (from = 1) when AdvancedSettings has
 * never been saved, else MainActivity.
 */
class DelayedStartThread extends Thread {
	static final long DELAY_MILLIS = 2000;

	private final Splash splash;

	DelayedStartThread(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(DELAY_MILLIS);
		} catch (InterruptedException e) {
			return;
		}
		splash.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent;
				if (splash.savedIndex == 0) {
					intent = new Intent(splash, Tutorial_ViewPager.class);
					intent.putExtra("from", 1);
				} else {
					intent = new Intent(splash, MainActivity.class);
				}
				splash.startActivity(intent);
			}
		});
	}
}
