package com.lornetro.stepbystepsalat.salatPages;

/** Ends a move back, as NextPageTask ends a move on. */
class PrevPageTask extends NextPageTask {
	PrevPageTask(TViewPager activity) {
		super(activity);
	}
}
