package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the ad service is not rebuilt here). It carries nothing;
 * the error codes are the ones an AdListener is told.
 */
public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
