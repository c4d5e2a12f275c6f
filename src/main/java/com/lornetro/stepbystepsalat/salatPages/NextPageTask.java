package com.lornetro.stepbystepsalat.salatPages;

import android.view.View;

/** Ends a page move: hides the transparent button and progress bar that block taps meanwhile. */
class NextPageTask implements Runnable {
	private final TViewPager activity;

	NextPageTask(TViewPager activity) {
		this.activity = activity;
	}

	public void run() {
		activity.transparentButton.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
	}
}
