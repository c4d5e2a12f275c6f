package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad service is not rebuilt here). Every event does
 * nothing unless a subclass overrides it.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
