package com.lornetro.stepbystepsalat;

import com.lornetro.billing.BillingListener;

/** An item the store says is owned already makes MainActivity subscribed. */
class BillingListenerImpl implements BillingListener {
	private final MainActivity activity;

	BillingListenerImpl(MainActivity activity) {
		this.activity = activity;
	}

	public void onOwnedChecked(boolean owned) {
		if (owned) {
			activity.subscribed = true;
		}
	}
}
