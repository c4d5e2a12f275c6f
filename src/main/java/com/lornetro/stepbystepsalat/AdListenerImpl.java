/*
 * Forwards ad-load outcomes as empty messages to a handler; the message codes match the cases
 * BannerHandler handles.
 */
package com.lornetro.stepbystepsalat;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Passes a banner's network-ad results to the screen's BannerHandler: 1 failed, 2 loaded.
 */
public class AdListenerImpl extends AdListener {
	private final Handler handler;

	/**
	 * Protected so that subclasses in other packages, such as BannerAdListener, can supply their
	 * own handler.
	 */
	protected AdListenerImpl(Handler handler) {
		this.handler = handler;
	}

	AdListenerImpl(MainActivity activity) {
		this(activity.messageHandler);
	}

	AdListenerImpl(Salah_List activity) {
		this(activity.handler);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onAdLoaded() {
		handler.sendEmptyMessage(2);
	}
}
