package com.lornetro.billing;

/**
 * Stand-in for the store's billing (not rebuilt here): one paid item.
 */
public class Purchase {
	Purchase() {
	}

	/** The real store takes a consumed item back so it can be bought again; this one keeps none. */
	public void consume() {
	}
}
