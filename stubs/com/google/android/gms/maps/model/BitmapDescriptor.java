package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services (not served here): the image of a marker, as a drawable
 * resource id.
 */
public final class BitmapDescriptor {
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
