package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services (not served here): where the map takes its my-location fixes
 * from while the my-location layer is on.
 */
public interface LocationSource {
	void activate(g listener);

	void deactivate();
}
