package com.google.android.gms.maps;

import android.location.Location;

/**
 * Stand-in for Google Play services (not served here): a listener that is handed location fixes.
 */
public interface g {
	void a(Location location);
}
