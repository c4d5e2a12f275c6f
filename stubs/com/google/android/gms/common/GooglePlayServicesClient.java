package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in for the play services' client callbacks (play services are not rebuilt here).
 */
public interface GooglePlayServicesClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
