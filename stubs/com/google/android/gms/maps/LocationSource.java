package com.google.android.gms.maps;

import android.location.Location;

/**
 * Stand-in for Google Play services (not served here): where the map takes its my-location fixes
 * from while the my-location layer is on.
 */
public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	/** A listener that is handed location fixes. */
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
