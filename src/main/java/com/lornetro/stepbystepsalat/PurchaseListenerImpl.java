package com.lornetro.stepbystepsalat;

import com.lornetro.billing.Purchase;
import com.lornetro.billing.PurchaseListener;

/** Ends MainActivity's purchase: a paid one removes the ads, an unpaid one is reported. */
class PurchaseListenerImpl implements PurchaseListener {
	private final MainActivity activity;

	PurchaseListenerImpl(MainActivity activity) {
		this.activity = activity;
	}

	public void onPurchaseFinished(boolean paid, Purchase purchase) {
		activity.purchasing = false;
		if (paid && activity.handlePurchase(purchase)) {
			activity.grantAdFree();
		} else {
			activity.showToast("Purchase not completed, ads are not removed");
		}
	}
}
