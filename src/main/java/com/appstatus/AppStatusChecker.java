package com.appstatus;

import android.content.Context;

import com.lornetro.stepbystepsalat.SalahPreferences;

/**
 * Tells whether ads have been removed. The state is the stored ad-free flag that
 * SalahPreferences.setAdFree writes; only a paid purchase sets it.
 */
public class AppStatusChecker {
	private final SalahPreferences prefs;

	public AppStatusChecker(Context context) {
		prefs = new SalahPreferences(context);
	}

	public boolean isAdFree() {
		return prefs.isRightMenuMode();
	}

	public void setAdFree(boolean adFree) {
		prefs.setAdFree(adFree);
	}
}
