package com.lornetro.billing;

/**
 * Stand-in for the store's billing (not rebuilt here): told whether the store says the item is
 * already owned.
 */
public interface BillingListener {
	void onOwnedChecked(boolean owned);
}
