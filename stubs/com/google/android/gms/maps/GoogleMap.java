package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' map (a renderer, not served here). It draws nothing; it
 * keeps what it is told (markers, camera, location source, my-location layer) so a run can read
 * it.
 */
public final class GoogleMap implements LocationSource.OnLocationChangedListener {
	final List<Marker> markers = new ArrayList<Marker>();
	CameraUpdate camera;
	LocationSource locationSource;
	boolean myLocationEnabled;
	Location myLocation;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/** Moves the camera. */
	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	/** Sets the source of my-location fixes. */
	public void setLocationSource(LocationSource source) {
		if (myLocationEnabled && locationSource != null)
			locationSource.deactivate();
		locationSource = source;
		if (myLocationEnabled && source != null)
			source.activate(this);
	}

	/** Turns the my-location layer on or off, which starts or stops the location source. */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled != myLocationEnabled && locationSource != null) {
			if (enabled)
				locationSource.activate(this);
			else
				locationSource.deactivate();
		}
		myLocationEnabled = enabled;
	}

	/** Takes a fix from the location source. */
	@Override
	public void onLocationChanged(Location location) {
		myLocation = location;
	}

	public List<Marker> getMarkers() {
		return markers;
	}
}
