package com.lornetro.stepbystepsalat;

import com.lornetro.billing.BillingHelper;

/** Once billing is set up, marks it ready and asks the store what is already owned. */
class SetupFinishedListener implements BillingHelper.SetupListener {
	private final MainActivity activity;

	SetupFinishedListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onSetupFinished(boolean success) {
		if (!success) {
			activity.logError("In-app billing setup failed");
			return;
		}
		activity.billingReady = true;
		activity.billingHelper.queryOwned(activity.billingListener);
	}
}
