package com.lornetro.billing;

/**
 * Stand-in for the store's billing (not rebuilt here): told how a purchase ended. purchase is null
 * when it was not paid.
 */
public interface PurchaseListener {
	void onPurchaseFinished(boolean paid, Purchase purchase);
}
