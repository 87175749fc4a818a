package cybemex;

import android.location.Location;

/*
 * The LocationHolder encapsulates a single location.
 */
public class LocationHolder {
	/**
	 * May be null; the constructor stores whatever it is given.
	 */
	Location location;

	public LocationHolder(Location l) {
		location = l;
	}

	public Location getLocation() {
		return location;
	}
}
