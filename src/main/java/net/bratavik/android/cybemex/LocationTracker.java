package net.bratavik.android.cybemex;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.maps.LocationSource;

/*
 * Takes location fixes from the device's LocationManager and hands each one to its listener. It
 * also serves as a map's location source.
 */
public class LocationTracker implements LocationListener, LocationSource {
	LocationManager locationManager;
	OnLocationChangedListener listener;

	public LocationTracker(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Starts updates from every enabled provider, at most every 3 s.
	 */
	public void start(OnLocationChangedListener listener) {
		this.listener = listener;
		locationManager.removeUpdates(this);
		for (String provider : locationManager.getProviders(true))
			locationManager.requestLocationUpdates(provider, 3000, 0, this);
	}

	public void stop() {
		locationManager.removeUpdates(this);
	}

	/**
	 * Hands the newest fix that any enabled provider already has to the listener.
	 */
	public void requestUpdate() {
		Location newest = null;
		for (String provider : locationManager.getProviders(true)) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime()))
				newest = location;
		}
		if (newest != null)
			onLocationChanged(newest);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (listener != null)
			listener.onLocationChanged(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		start(listener);
	}

	@Override
	public void deactivate() {
		stop();
	}
}
