/*
 * Looks up the device position once per getLocation call. It checks which providers are enabled,
 * registers this object for updates and returns a cached last-known fix, trying GPS first, then
 * the network provider, then the best enabled provider that gives fine accuracy at no cost.
 * Whether any provider is on is published through CommonData.noProviderEnabled. Later fixes from
 * callbacks are written into the same location field. removeLocationUpdate unregisters the
 * listener once the caller is done.
 */
package com.fenlatec.listeners;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fenlatec.model.CommonData;

public class UserLocationListener implements LocationListener {

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 0;

    /**
     * Kept after getLocation so that removeLocationUpdate can unregister; it is null before the
     * first call.
     */
    protected LocationManager locationManager;

    /**
     * Holds the fix that getLocation returns; onLocationChanged also writes it.
     */
    Location location;
    
	/**
	 * Name of the provider that getBestProvider chose in the last fallback.
	 */
	String towers;
	String from;
	int chk;    
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;

    public Location getLocation(Context context) {
        try {
        	
        	chk = 0;
            // Cleared so that, when no provider is enabled, the method returns null rather than an
            // older fix.
            location = null;
            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // noProviderEnabled is 1 only when both GPS and network are off; null is then returned.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            	
            	 CommonData.noProviderEnabled = 1;
            	 
            } else {
            	CommonData.noProviderEnabled = 0;
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                        // Zero interval and zero distance ask for every update, but the value
                        // returned here still comes from the cached last-known fix read just
                        // after.
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, UserLocationListener.this);
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                }
                    // otherwise get location from Network Provider
                    if (isNetworkEnabled && location == null) {
                        // The network provider is tried only when GPS is off or had no cached fix.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, UserLocationListener.this);
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                    if(location==null){
                    	// Last fallback: the best enabled provider with fine accuracy and no cost.
                    	// If none matches, the null name makes getLastKnownLocation throw, and the
                    	// catch returns null.
                    	Criteria crit = new Criteria();//new Criteria class
               		 	crit.setAccuracy(Criteria.ACCURACY_FINE);
               		 	crit.setCostAllowed(false);
               		 	towers = locationManager.getBestProvider(crit, true);
               		 	locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES,UserLocationListener.this);
               		 	if (locationManager != null) {
               		 		location = locationManager.getLastKnownLocation(towers);
                        }
               
            }

            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when location permission is missing, ends
            // in a null result.
            e.printStackTrace();
            location = null;
        }

        return location;
    }
    @Override
	public void onLocationChanged(Location loc) {
		this.location = loc;
	
	}

	/**
	 * Provider changes are not tracked here; getLocation checks them again on each call.
	 */
	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
    
    /**
     * Does nothing if getLocation never ran.
     */
    public void removeLocationUpdate(){
		   if(locationManager!=null){
		 	   locationManager.removeUpdates(UserLocationListener.this);
		   	}
	  }

	
}
