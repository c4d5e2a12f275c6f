/*
 * Callback that receives an address string together with its latitude and longitude.
 */
package com.fenlatec.listeners;

public interface AddressListener {
	public void download(String address, double latitude, double longitude);

}
