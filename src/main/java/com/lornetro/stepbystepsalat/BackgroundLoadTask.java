package com.lornetro.stepbystepsalat;

import android.os.AsyncTask;

/** Prepares Splash's city database off the main thread. */
class BackgroundLoadTask extends AsyncTask<String, Void, Void> {
	private final Splash splash;

	BackgroundLoadTask(Splash splash) {
		this.splash = splash;
	}

	@Override
	protected Void doInBackground(String... params) {
		splash.prepareDatabase();
		return null;
	}
}
