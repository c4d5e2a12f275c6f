package com.google.android.gms.common;

/**
 * Stand-in for the play services' connection result (play services are not rebuilt here). The
 * stand-in LocationClient always connects, so nothing creates one; it exists for the listener's
 * signature.
 */
public class ConnectionResult {
}
