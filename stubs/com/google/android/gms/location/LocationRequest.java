package com.google.android.gms.location;

/**
 * Stand-in for Google Play services (not served here): a location request that keeps the values
 * it is given through its chained setters.
 */
public class LocationRequest {
	long interval;
	long fastestInterval;
	int priority;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	/** Sets the update interval in ms. */
	public LocationRequest a(long interval) {
		this.interval = interval;
		return this;
	}

	/** Sets the fastest update interval in ms. */
	public LocationRequest b(long fastestInterval) {
		this.fastestInterval = fastestInterval;
		return this;
	}

	/** Sets the priority. */
	public LocationRequest a(int priority) {
		this.priority = priority;
		return this;
	}
}
