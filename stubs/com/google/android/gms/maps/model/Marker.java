package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services (not served here): a marker on the map stand-in.
 */
public final class Marker {
	LatLng position;
	final BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		position = options.position;
		icon = options.icon;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
